/*
 * Value object pairing a text with a millisecond timestamp, with equality, hashing and a readable
 * string based on both fields.
 */
package app.pelsaren;

public final class ProactivePlayback {
    public final String text;
    public final long atMs;

    public ProactivePlayback(String text, long atMs) {
        this.text = text;
        this.atMs = atMs;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ProactivePlayback)) {
            return false;
        }
        ProactivePlayback that = (ProactivePlayback) other;
        if (!KtUtils.areEqual(this.text, that.text)) {
            return false;
        }
        // Timestamps compare exactly, so the same text at a different atMs is a different value.
        return this.atMs == that.atMs;
    }

    @Override
    public final int hashCode() {
        // Calls hashCode on text directly, so text must not be null when hashing.
        return (this.text.hashCode() * 31) + Long.hashCode(this.atMs);
    }

    @Override
    public final String toString() {
        return "ProactivePlayback(text=" + this.text + ", atMs=" + this.atMs + ")";
    }
}
