/*
 * Value pairing a CheckInState result with an expiresAt number, with equals, hashCode and toString
 * built from both fields.
 */
package app.pelsaren;

public final class CheckInPreview {
    public final long expiresAt;
    public final CheckInState result;

    public CheckInPreview(CheckInState checkInState, long j) {
        this.result = checkInState;
        this.expiresAt = j;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CheckInPreview)) {
            return false;
        }
        CheckInPreview checkInPreview = (CheckInPreview) obj;
        if (d10.e(this.result, checkInPreview.result) && this.expiresAt == checkInPreview.expiresAt) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        // The hash is result.hashCode() * 31 + Long.hashCode(expiresAt), so result must be
        // non-null when this runs.
        return Long.hashCode(this.expiresAt) + (this.result.hashCode() * 31);
    }

    public final String toString() {
        return "CheckInPreview(result=" + this.result + ", expiresAt=" + this.expiresAt + ")";
    }
}
