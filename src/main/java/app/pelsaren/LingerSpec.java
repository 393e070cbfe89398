/*
 * Value type describing a linger: a named set, a delay before fading and a fade duration.
 * Equality, hashing and the text form all use the same three fields.
 */
package app.pelsaren;

public final class LingerSpec implements Marker23 {
    public final long fadeAfterMs;
    public final long fadeMs;
    public final String set;

    public LingerSpec(long fadeAfterMs, long fadeMs, String set) {
        this.set = set;
        this.fadeAfterMs = fadeAfterMs;
        this.fadeMs = fadeMs;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LingerSpec)) {
            return false;
        }
        LingerSpec lingerSpec = (LingerSpec) obj;
        // Two specs are equal only when set matches under d10.e and both durations match exactly.
        if (!d10.e(this.set, lingerSpec.set) || this.fadeAfterMs != lingerSpec.fadeAfterMs) {
            return false;
        }
        long fade = this.fadeMs;
        long otherFade = lingerSpec.fadeMs;
        return fade == otherFade;
    }

    public final int hashCode() {
        // The hash takes set first, then folds in fadeAfterMs, then adds the hash of fadeMs. It
        // covers the same fields equals compares, so equal specs hash alike.
        return Long.hashCode(this.fadeMs) + IdGenerator.combineHash(this.fadeAfterMs, this.set.hashCode() * 31, 31);
    }

    public final String toString() {
        return "Linger(set=" + this.set + ", fadeAfterMs=" + this.fadeAfterMs + ", fadeMs=" + this.fadeMs + ")";
    }
}
