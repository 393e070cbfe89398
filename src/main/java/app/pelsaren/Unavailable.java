/*
 * Value type for an unavailable state carrying a retry delay in milliseconds, compared and hashed
 * by that delay alone.
 */
package app.pelsaren;

public final class Unavailable extends TextFilterBase {
    public final long retryAfterMs;

    public Unavailable(long j) {
        this.retryAfterMs = j;
    }

    public Unavailable() {
        // The default delay is 30000 ms, that is 30 seconds.
        this(30000L);
    }

    public final boolean equals(Object obj) {
        return this == obj || ((obj instanceof Unavailable) && this.retryAfterMs == ((Unavailable) obj).retryAfterMs);
    }

    public final int hashCode() {
        return Long.hashCode(this.retryAfterMs);
    }

    public final String toString() {
        return "Unavailable(retryAfterMs=" + this.retryAfterMs + ")";
    }
}
