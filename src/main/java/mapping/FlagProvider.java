/*
 * Single-method interface whose implementations return a boxed Boolean from isEnabled.
 */
package mapping;

public interface FlagProvider {
    Boolean isEnabled();
}
