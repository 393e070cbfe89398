/*
 * Immutable value record for an expired try-on: a display id, title, end time in milliseconds and
 * an optional cover URL. It has value-based equals, hashCode and toString over all four fields.
 */
package app.pelsaren;

public final class ExpiredTryon {

    public final String displayId;

    public final String title;

    public final long endsAtMs;

    public final String coverUrl;

    /**
     * The constructor takes endsAtMs first, unlike the field order that equals, hashCode and
     * toString follow.
     */
    public ExpiredTryon(long endsAtMs, String displayId, String title, String coverUrl) {
        this.displayId = displayId;
        this.title = title;
        this.endsAtMs = endsAtMs;
        this.coverUrl = coverUrl;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ExpiredTryon)) {
            return false;
        }
        ExpiredTryon other = (ExpiredTryon) obj;
        // endsAtMs is compared with ==; the three strings go through KotlinSupport.areEqual.
        return KotlinSupport.areEqual(this.displayId, other.displayId) && KotlinSupport.areEqual(this.title, other.title) && this.endsAtMs == other.endsAtMs && KotlinSupport.areEqual(this.coverUrl, other.coverUrl);
    }

    @Override
    public final int hashCode() {
        // displayId is dereferenced directly, so a null displayId makes hashCode throw; coverUrl
        // alone is explicitly null-checked and adds 0 when null.
        int hash = this.displayId.hashCode() * 31;
        int withTitle = DataClassSupport.hashAdd(this.title, hash, 31);
        int withEnd = LongHashSupport.hashLongAdd(this.endsAtMs, withTitle, 31);
        String str = this.coverUrl;
        return withEnd + (str == null ? 0 : str.hashCode());
    }

    @Override
    public final String toString() {
        return DataClassSupport.finishString(new StringBuilder("ExpiredTryon(displayId=").append(this.displayId).append(", title=").append(this.title)
                .append(", endsAtMs=").append(this.endsAtMs).append(", coverUrl="), this.coverUrl, ")");
    }
}
