/*
 * Abstract ReflectElement with no members of its own, extended for annotation visiting.
 */
package app.reflect.annotations;

import structure.ReflectElement;

public abstract class AnnotationVisitor implements ReflectElement {
}
