/*
 * Holds one static MethodPair slot, null until assigned, plus a single INSTANCE.
 */
package app.reflect.annotations;

public final class MethodCache {
    public static MethodPair methods;

    public static final MethodCache INSTANCE = new MethodCache();
}
