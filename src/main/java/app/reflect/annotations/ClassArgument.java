/*
 * Annotation argument that carries a Class value together with the argument's Identifier name.
 */
package app.reflect.annotations;

import names.Identifier;
import structure.ArgumentElement;

public final class ClassArgument extends AnnotationArgument implements ArgumentElement {
    public final Class type;

    public ClassArgument(Identifier name, Class type) {
        super(name);
        this.type = type;
    }
}
