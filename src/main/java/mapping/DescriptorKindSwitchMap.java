/*
 * Fills, once at class initialization, an ordinal-indexed table for ConstantType that maps each
 * ordinal n from 0 to 12 to case n + 1, e.g. ordinal 5 to case 6. ConstantType needs at least 13
 * constants, because an index past the array length is not caught. Constants past ordinal 12 keep
 * 0, and a NoSuchFieldError on a store leaves that slot at 0.
 */
package mapping;

import proto.ConstantType;

// Ordinal table used by switch statements over ConstantType.
public abstract class DescriptorKindSwitchMap {
    public static final int[] $SwitchMap$proto$ConstantType;

    static {
        int[] typeMap = new int[ConstantType.values().length];
        try {
            typeMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            typeMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            typeMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            typeMap[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            typeMap[4] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            typeMap[5] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            typeMap[6] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            typeMap[7] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            typeMap[8] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            typeMap[9] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            typeMap[10] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            typeMap[11] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            typeMap[12] = 13;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$proto$ConstantType = typeMap;
    }
}
