/*
 * Immutable value describing a radio music track: an id, a set, a URL, a duration in milliseconds
 * and a SHA-256 string. equals, hashCode and toString each cover all five fields in the same
 * order, in the manner of a data class.
 */
package app.pelsaren;

public final class RadioMusicTrack {
    public final String id;
    public final String set;
    public final String url;
    public final long durationMs;
    public final String sha256;

    /**
     * The parameter order differs from the field order, since sha256 comes before durationMs, so
     * callers must pass the arguments in this order. Only id is checked for null.
     */
    public RadioMusicTrack(String id, String set, String url, String sha256, long durationMs) {
        CoreUtils.checkNotNullParameter(id, "id");
        this.id = id;
        this.set = set;
        this.url = url;
        this.durationMs = durationMs;
        this.sha256 = sha256;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RadioMusicTrack)) {
            return false;
        }
        RadioMusicTrack radioMusicTrack = (RadioMusicTrack) obj;
        String str = radioMusicTrack.id;
        if (!CoreUtils.areEqual(this.id, str)) {
            return false;
        }
        if (!CoreUtils.areEqual(this.set, radioMusicTrack.set)) {
            return false;
        }
        if (!CoreUtils.areEqual(this.url, radioMusicTrack.url)) {
            return false;
        }
        // The duration is compared as a primitive long, by value.
        if (this.durationMs != radioMusicTrack.durationMs) {
            return false;
        }
        if (!CoreUtils.areEqual(this.sha256, radioMusicTrack.sha256)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // id is hashed directly, so it must be non-null, which the constructor enforces.
        int iHashCode = this.id.hashCode();
        int iCombine = HashUtils.combine(this.set, iHashCode * 31, 31);
        // Folds in set, url, durationMs and sha256 in turn, each step multiplying by 31; a null
        // sha256 adds 0.
        return (this.sha256 == null ? 0 : this.sha256.hashCode()) + IdGenerator.combineLong(this.durationMs, HashUtils.combine(this.url, iCombine, 31), 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("RadioMusicTrack(id=");
        sb.append(this.id);
        sb.append(", set=");
        sb.append(this.set);
        sb.append(", url=");
        sb.append(this.url);
        sb.append(", durationMs=");
        sb.append(this.durationMs);
        sb.append(", sha256=");
        // Appends sha256 and the closing parenthesis, for example ending "durationMs=1000,
        // sha256=ab)".
        return HashUtils.appendFinal(sb, this.sha256, ")");
    }
}
