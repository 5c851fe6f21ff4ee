/*
 * A PermissionState without fields, used through the shared INSTANCE.
 */
package app.permission;

public final class Granted implements PermissionState {
    public static final Granted INSTANCE = new Granted();

}
