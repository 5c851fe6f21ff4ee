/*
 * Single-method lookup resolving a FqNameKey into its ClassDescriptor.
 */
package mapping;

import names.FqNameKey;

public interface ClassResolver {

    ClassDescriptor resolveClass(FqNameKey key);
}
