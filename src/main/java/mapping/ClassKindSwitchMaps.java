/*
 * Builds, once at class initialization, int tables indexed by enum ordinal whose entries give the
 * 1-based case number used by a switch; ordinals left unset stay 0. Each store sits in its own try
 * block, so a NoSuchFieldError skips only that slot and initialization still completes.
 */
package mapping;

import enums.EnumOrdinals;

import proto.MemberModality;
import proto.MemberVisibility;

// Ordinal tables used by switch statements over these enums.
public abstract class ClassKindSwitchMaps {
    public static final int[] $SwitchMap$proto$MemberModality;
    public static final int[] $SwitchMap$proto$MemberVisibility;

    static {
        // Modality ordinals 0 to 3 map in order to cases 1 to 4; the enum needs at least four
        // constants, since an out-of-range index is not caught.
        int[] modalityMap = new int[MemberModality.values().length];
        try {
            modalityMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            modalityMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            modalityMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            modalityMap[3] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$proto$MemberModality = modalityMap;
        int[] ordinalMap = new int[EnumOrdinals.values(4).length];
        try {
            ordinalMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinalMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinalMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinalMap[3] = 4;
        } catch (NoSuchFieldError e) {}
        // Visibility ordinals are not in order: ordinal 4 maps to case 3, so ordinals 2 and 3 land
        // on cases 4 and 5 and ordinal 5 on case 6.
        int[] visibilityMap = new int[MemberVisibility.values().length];
        try {
            visibilityMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            visibilityMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            visibilityMap[4] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            visibilityMap[2] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            visibilityMap[3] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            visibilityMap[5] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$proto$MemberVisibility = visibilityMap;
    }
}
