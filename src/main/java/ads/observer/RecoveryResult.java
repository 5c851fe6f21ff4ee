/*
 * Holds one success flag as a value: two instances are equal when their flags match, and hashCode
 * comes from the flag alone, so equal instances hash alike.
 */
package ads.observer;

public final class RecoveryResult {
    public final boolean isSuccess;

    public RecoveryResult(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof RecoveryResult) {
            RecoveryResult other = (RecoveryResult) obj;
            if (this.isSuccess == other.isSuccess) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.isSuccess);
    }

    @Override
    public final String toString() {
        // For example, a true flag gives "RecoveryResult(isSuccess=true)".
        return "RecoveryResult(isSuccess=" + this.isSuccess + ")";
    }
}
