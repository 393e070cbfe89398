package app.pelsaren;

/**
 * A behaviour clip to download: its url, the key it is cached under, and its sha256 (null when
 * the config gives none).
 */
public final class RemoteAsset {
    public final String url;
    public final String cacheKey;
    public final String sha256;

    public RemoteAsset(String url, String cacheKey, String sha256) {
        this.url = url;
        this.cacheKey = cacheKey;
        this.sha256 = sha256;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RemoteAsset)) {
            return false;
        }
        RemoteAsset asset = (RemoteAsset) other;
        return Intrinsics.areEqual(url, asset.url) && Intrinsics.areEqual(cacheKey, asset.cacheKey)
                && Intrinsics.areEqual(sha256, asset.sha256);
    }

    public int hashCode() {
        int result = url.hashCode() * 31 + cacheKey.hashCode();
        return result * 31 + (sha256 == null ? 0 : sha256.hashCode());
    }

    public String toString() {
        return "RemoteAsset(url=" + url + ", cacheKey=" + cacheKey + ", sha256=" + sha256 + ")";
    }
}
