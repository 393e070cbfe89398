/*
 * Value object for a failed outcome, holding a message and whether the user cancelled; equality,
 * hashing and the text form are all built from both fields.
 */
package app.pelsaren;

public final class FailedResult extends EmptyBase {
    public final String message;
    public final boolean userCancelled;

    public FailedResult(String str, boolean z) {
        this.message = str;
        this.userCancelled = z;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FailedResult)) {
            return false;
        }
        FailedResult failedResult = (FailedResult) obj;
        if (!Intrinsics.areEqual(this.message, failedResult.message) || this.userCancelled != failedResult.userCancelled) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Hashing requires a non-null message, even though equals compares the message
        // null-safely.
        return Boolean.hashCode(this.userCancelled) + (this.message.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "Failed(message=" + this.message + ", userCancelled=" + this.userCancelled + ')';
    }
}
