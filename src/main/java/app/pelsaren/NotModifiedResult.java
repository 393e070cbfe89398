/*
 * Single shared not-modified result; any two NotModifiedResult objects are equal, and all share
 * one constant hash code.
 */
package app.pelsaren;

public final class NotModifiedResult extends AppUtils {
    public static final NotModifiedResult INSTANCE = new NotModifiedResult();

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof NotModifiedResult) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        return 1114140914;
    }

    public final String toString() {
        return "NotModified";
    }
}
