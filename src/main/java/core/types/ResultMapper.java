/*
 * Single-method contract turning an AnnotatedType into a MappedDescriptor.
 */
package core.types;

import descriptors.MappedDescriptor;

import app.reflect.annotations.AnnotatedType;

public interface ResultMapper {

    MappedDescriptor map(AnnotatedType source);
}
