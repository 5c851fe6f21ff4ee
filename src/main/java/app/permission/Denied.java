/*
 * Represents a permission that is not granted, carrying whether a rationale should be shown.
 * Equality and the hash code depend only on that flag, so two Denied values with the same flag are
 * equal.
 */
package app.permission;

public final class Denied implements PermissionState {

    public final boolean shouldShowRationale;

    public Denied(boolean shouldShowRationale) {
        this.shouldShowRationale = shouldShowRationale;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other)
            return true;
        if (!(other instanceof Denied))
            return false;
        Denied denied = (Denied) other;
        // Compares only the flag, which keeps this in line with hashCode.
        return shouldShowRationale == denied.shouldShowRationale;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(shouldShowRationale);
    }

    @Override
    public final String toString() {
        return androidx.collection.a_2.t(new StringBuilder("Denied(shouldShowRationale="), shouldShowRationale, ')');
    }
}
