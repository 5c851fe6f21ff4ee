/*
 * Base for a named annotation argument element. Subclasses add the value, and this class keeps the
 * Identifier name.
 */
package app.reflect.annotations;

import names.Identifier;
import structure.ArgumentElement;

public abstract class AnnotationArgument implements ArgumentElement {
    public final Identifier name;

    public AnnotationArgument(Identifier name) {
        this.name = name;
    }
}
