/*
 * Annotation argument that carries an enum constant together with the argument's Identifier name.
 */
package app.reflect.annotations;

import names.Identifier;
import structure.ArgumentElement;

public final class EnumArgument extends AnnotationArgument implements ArgumentElement {
    public final Enum enumValue;

    public EnumArgument(Identifier name, Enum enumValue) {
        super(name);
        this.enumValue = enumValue;
    }
}
