/*
 * Immutable record of a match flag, four strings that may be null, and a millisecond timestamp,
 * compared and hashed by value over all six fields.
 */
package app.pelsaren;

public final class CachedChatEntry {

    public final boolean matched;

    public final String gameId;

    public final String name;

    public final String welcomeScriptId;

    public final String idleScriptId;

    public final long cachedAtMs;

    /**
     * Parameter order differs from field order: cachedAtMs comes first and matched last, so
     * positional callers must follow this signature, not the field list.
     */
    public CachedChatEntry(long cachedAtMs, String gameId, String name, String welcomeScriptId, String idleScriptId, boolean matched) {
        this.matched = matched;
        this.gameId = gameId;
        this.name = name;
        this.welcomeScriptId = welcomeScriptId;
        this.idleScriptId = idleScriptId;
        this.cachedAtMs = cachedAtMs;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CachedChatEntry)) {
            return false;
        }
        CachedChatEntry cachedChatEntry = (CachedChatEntry) obj;
        // Any single differing field makes entries unequal, so two entries with identical content
        // but different cachedAtMs do not compare equal.
        if (this.matched != cachedChatEntry.matched || !d10.e(this.gameId, cachedChatEntry.gameId) || !d10.e(this.name, cachedChatEntry.name) || !d10.e(this.welcomeScriptId, cachedChatEntry.welcomeScriptId) || !d10.e(this.idleScriptId, cachedChatEntry.idleScriptId) || this.cachedAtMs != cachedChatEntry.cachedAtMs) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Multiply-by-31 accumulation over the fields in declaration order. Null strings
        // contribute 0, and cachedAtMs is added last without a further multiply. Int overflow
        // simply wraps, which changes only how values spread, not consistency with equals.
        int result = Boolean.hashCode(this.matched) * 31;
        String str = this.gameId;
        int idleHash = 0;
        int hashCode = (result + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.name;
        int hashCode2 = (hashCode + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.welcomeScriptId;
        int hashCode3 = (hashCode2 + (str3 == null ? 0 : str3.hashCode())) * 31;
        String str4 = this.idleScriptId;
        if (str4 != null) {
            idleHash = str4.hashCode();
        }
        return Long.hashCode(this.cachedAtMs) + ((hashCode3 + idleHash) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("CachedEntry(matched=");
        sb.append(this.matched);
        sb.append(", gameId=");
        sb.append(this.gameId);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", welcomeScriptId=");
        sb.append(this.welcomeScriptId);
        sb.append(", idleScriptId=");
        sb.append(this.idleScriptId);
        sb.append(", cachedAtMs=");
        return HashUtils.appendAndClose(sb, this.cachedAtMs, ")");
    }
}
