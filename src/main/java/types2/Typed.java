/*
 * Anything that can report its TypeInfo through getType.
 */
package types2;

public interface Typed {
    TypeInfo getType();
}
