/*
 * Immutable value identifying a wardrobe session by user id, base URL, environment and a
 * generation number; equality and hash use all four.
 */
package app.pelsaren;

public final class WardrobeSession {
    public final String baseUrl;
    public final long generation;
    public final String userId;
    public final String environment;

    /**
     * Generation comes first in the arguments but is stored last.
     */
    public WardrobeSession(long generation, String userId, String baseUrl, String environment) {
        d10.o(userId, "userId");
        d10.o(baseUrl, "baseUrl");
        d10.o(environment, "environment");
        this.userId = userId;
        this.baseUrl = baseUrl;
        this.environment = environment;
        this.generation = generation;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof WardrobeSession) {
                WardrobeSession wardrobeSession = (WardrobeSession) obj;
                if (!d10.e(this.userId, wardrobeSession.userId) || !d10.e(this.baseUrl, wardrobeSession.baseUrl) || !d10.e(this.environment, wardrobeSession.environment) || this.generation != wardrobeSession.generation) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Hashes the same four fields equals compares, so equal sessions hash equally; userId must
        // be non-null.
        return Long.hashCode(this.generation) + HashUtils.hashString(this.environment, HashUtils.hashString(this.baseUrl, this.userId.hashCode() * 31, 31), 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("WardrobeSession(userId=");
        sb.append(this.userId);
        sb.append(", baseUrl=");
        sb.append(this.baseUrl);
        sb.append(", environment=");
        sb.append(this.environment);
        sb.append(", generation=");
        return HashUtils.endWithLong(sb, this.generation, ")");
    }
}
