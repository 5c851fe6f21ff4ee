/*
 * Annotation argument that carries an arbitrary Object value together with the argument's
 * Identifier name.
 */
package app.reflect.annotations;

import names.Identifier;
import structure.ArgumentElement;

public final class ObjectArgument extends AnnotationArgument implements ArgumentElement {
    public final Object value;

    public ObjectArgument(Identifier name, Object value) {
        super(name);
        this.value = value;
    }
}
