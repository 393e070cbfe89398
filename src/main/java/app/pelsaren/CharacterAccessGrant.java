/*
 * Immutable record of whether a character can be used, the source of that access and an optional
 * expiry in milliseconds, with value-based equals, hashCode and toString.
 */
package app.pelsaren;

public final class CharacterAccessGrant {
    public final boolean canUse;
    public final String source;
    public final Long expiresAtMs;

    /**
     * Parameters come in a different order from the fields (expiry, source, flag), so positional
     * callers must not follow the field order.
     */
    public CharacterAccessGrant(Long expiresAtMs, String source, boolean canUse) {
        this.canUse = canUse;
        this.source = source;
        this.expiresAtMs = expiresAtMs;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CharacterAccessGrant)) {
            return false;
        }
        CharacterAccessGrant characterAccessGrant = (CharacterAccessGrant) obj;
        if (this.canUse != characterAccessGrant.canUse || !KotlinSupport.areEqual(this.source, characterAccessGrant.source) || !KotlinSupport.areEqual(this.expiresAtMs, characterAccessGrant.expiresAtMs)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int t = HashUtils.addStringHash(this.source, Boolean.hashCode(this.canUse) * 31, 31);
        Long l = this.expiresAtMs;
        // A null expiry adds 0, so a grant without an expiry hashes on canUse and source alone.
        return t + (l == null ? 0 : l.hashCode());
    }

    @Override
    public final String toString() {
        return "CharacterAccessGrant(canUse=" + this.canUse + ", source=" + this.source + ", expiresAtMs=" + this.expiresAtMs + ")";
    }
}
