/*
 * Annotation argument whose value is a nested Annotation instance, stored next to the argument
 * name held by the base class.
 */
package app.reflect.annotations;

import java.lang.annotation.Annotation;

import names.Identifier;
import structure.ArgumentElement;

public final class AnnotationValue extends AnnotationArgument implements ArgumentElement {
    public final Annotation annotation;

    public AnnotationValue(Identifier name, Annotation annotation) {
        super(name);
        this.annotation = annotation;
    }
}
