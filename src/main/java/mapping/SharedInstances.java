/*
 * Holds one SharedValue instance, created once when the class initializes.
 */
package mapping;

public final class SharedInstances {

    public static final SharedValue sharedInstance = new SharedValue(6);
}
