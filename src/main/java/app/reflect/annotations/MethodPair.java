/*
 * Immutable pair of reflective Methods, one getter and one setter, both fixed at construction.
 */
package app.reflect.annotations;

import java.lang.reflect.Method;

public final class MethodPair {
    public final Method getterMethod;
    public final Method setterMethod;

    public MethodPair(Method getter, Method setter) {
        this.getterMethod = getter;
        this.setterMethod = setter;
    }
}
