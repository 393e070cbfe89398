package app.pelsaren;

/**
 * Capabilities fetched for one base URL and the time of the fetch (epoch ms); readers trust them
 * for five minutes. Stored as the second half of AuthApi.cachedConfig.
 */
public final class CachedCapabilities {
    public final AppCapabilities capabilities;
    public final long fetchedAtMs;

    public CachedCapabilities(AppCapabilities capabilities, long fetchedAtMs) {
        d10.o(capabilities, "capabilities");
        this.capabilities = capabilities;
        this.fetchedAtMs = fetchedAtMs;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CachedCapabilities)) {
            return false;
        }
        CachedCapabilities other = (CachedCapabilities) obj;
        return d10.e(this.capabilities, other.capabilities) && this.fetchedAtMs == other.fetchedAtMs;
    }

    @Override
    public final int hashCode() {
        return this.capabilities.hashCode() * 31 + Long.hashCode(this.fetchedAtMs);
    }

    @Override
    public final String toString() {
        return "CachedCapabilities(capabilities=" + this.capabilities + ", fetchedAtMs=" + this.fetchedAtMs + ")";
    }
}
