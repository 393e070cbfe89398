/*
 * Singleton success state: all instances compare equal, share one fixed hash code and print as
 * "Success".
 */
package app.pelsaren;

public final class SuccessResult extends AuthState {
    public static final SuccessResult INSTANCE = new SuccessResult();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SuccessResult)) {
            return false;
        }
        SuccessResult other = (SuccessResult) obj;
        return true;
    }

    @Override
    public final int hashCode() {
        return -1677119346;
    }

    @Override
    public final String toString() {
        return "Success";
    }
}
