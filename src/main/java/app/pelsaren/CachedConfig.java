/*
 * Immutable record of a fetched config: its JSON text, version, etag and fetch time in
 * milliseconds, with equality, hashing and text form over all four fields.
 */
package app.pelsaren;

public final class CachedConfig {
    public final String etag;
    public final long fetchedAtMs;
    public final String json;
    public final int version;

    public CachedConfig(String json, int version, String etag, long fetchedAtMs) {
        this.json = json;
        this.version = version;
        this.etag = etag;
        this.fetchedAtMs = fetchedAtMs;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CachedConfig)) {
            return false;
        }
        CachedConfig cachedConfig = (CachedConfig) obj;
        // Fields are compared in the order json, version, etag, fetchedAtMs, and the first
        // mismatch returns false.
        if (!d10.e(this.json, cachedConfig.json)) {
            return false;
        }
        if (this.version != cachedConfig.version) {
            return false;
        }
        return d10.e(this.etag, cachedConfig.etag) && this.fetchedAtMs == cachedConfig.fetchedAtMs;
    }

    @Override
    public final int hashCode() {
        // json is dereferenced directly, so hashing needs a non-null json; the other fields are
        // folded in with multiplier 31, and fetchedAtMs is added last.
        return Long.hashCode(this.fetchedAtMs) + HashUtils.e(this.etag, HashUtils.d(this.version, this.json.hashCode() * 31, 31), 31);
    }

    @Override
    public final String toString() {
        return "CachedConfig(json=" + this.json + ", version=" + this.version + ", etag=" + this.etag + ", fetchedAtMs=" + this.fetchedAtMs + ")";
    }
}
