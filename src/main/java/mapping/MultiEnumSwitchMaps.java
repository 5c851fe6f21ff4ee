/*
 * Builds, once at class initialization, int tables that turn enum ordinals into the 1-based case
 * numbers a switch dispatches on, with unset ordinals left at 0. The MemberKind and ModalityKind
 * tables are the ones stored in fields. Each slot is written inside its own try block, so a
 * NoSuchFieldError affects that slot alone and class initialization still completes.
 */
package mapping;

import types.TypeVariance;

import proto.MemberKind;
import proto.MemberVisibility;
import proto.ParameterVariance;
import proto.ProjectionKind;
import proto.ProtoClassKind;

import descriptors.DeclarationKind;
import descriptors.ModalityKind;
import descriptors.ModalityKindCompanion;

// Ordinal tables used by switch statements over these enums.
public abstract class MultiEnumSwitchMaps {
    /**
     * Indexed by MemberKind ordinal; 0 means no case, e.g. for any ordinal past 3.
     */
    public static final int[] $SwitchMap$proto$MemberKind;
    /**
     * Indexed by ModalityKind ordinal; entries 1 to 4 are case numbers and 0 marks an ordinal with
     * no case.
     */
    public static final int[] $SwitchMap$descriptors$ModalityKind;

    static {
        // MemberKind ordinals 0 to 3 map in order to cases 1 to 4, e.g. ordinal 2 to case 3. The
        // enum must have at least four constants, since ArrayIndexOutOfBoundsException is not
        // caught.
        int[] memberKindMap = new int[MemberKind.values().length];
        try {
            memberKindMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            memberKindMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            memberKindMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            memberKindMap[3] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$proto$MemberKind = memberKindMap;
        // ModalityKind cases do not follow ordinal order: ordinal 0 is case 1, ordinals 2 and 3
        // are cases 2 and 3, and ordinal 1 is case 4. Reordering these stores changes which case
        // each constant reaches.
        int[] modalityMap = new int[ModalityKind.values().length];
        try {
            modalityMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            // The Companion field is read before the store, so a NoSuchFieldError from that read
            // skips only this slot and leaves it at 0.
            ModalityKindCompanion companion = ModalityKind.Companion;
            modalityMap[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ModalityKindCompanion companion = ModalityKind.Companion;
            modalityMap[3] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ModalityKindCompanion companion = ModalityKind.Companion;
            modalityMap[1] = 4;
        } catch (NoSuchFieldError e) {}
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
        int[] classKindMap = new int[ProtoClassKind.values().length];
        try {
            classKindMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            classKindMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            classKindMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            classKindMap[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            classKindMap[4] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            classKindMap[5] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            classKindMap[6] = 7;
        } catch (NoSuchFieldError e) {}
        // The modality table is assigned only at this point, after the tables built in between, so
        // the field stays null until initialization gets here. An uncaught exception before this
        // line fails initialization of the whole class.
        $SwitchMap$descriptors$ModalityKind = modalityMap;
        int[] declarationKindMap = new int[DeclarationKind.values().length];
        try {
            declarationKindMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            DeclarationKind kind = DeclarationKind.CLASS;
            declarationKindMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            DeclarationKind kind = DeclarationKind.CLASS;
            declarationKindMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            DeclarationKind kind = DeclarationKind.CLASS;
            declarationKindMap[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            DeclarationKind kind = DeclarationKind.CLASS;
            declarationKindMap[4] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            DeclarationKind kind = DeclarationKind.CLASS;
            declarationKindMap[5] = 6;
        } catch (NoSuchFieldError e) {}
        int[] parameterVarianceMap = new int[ParameterVariance.values().length];
        try {
            parameterVarianceMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            parameterVarianceMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            parameterVarianceMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        int[] projectionMap = new int[ProjectionKind.values().length];
        try {
            projectionMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            projectionMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            projectionMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            projectionMap[3] = 4;
        } catch (NoSuchFieldError e) {}
        int[] typeVarianceMap = new int[TypeVariance.values().length];
        try {
            typeVarianceMap[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            TypeVariance variance = TypeVariance.INVARIANT;
            typeVarianceMap[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            TypeVariance variance = TypeVariance.INVARIANT;
            typeVarianceMap[0] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
