/*
 * Immutable value with field-by-field equality, hashing and a readable toString over its six
 * fields.
 */
package app.pelsaren;

import androidx.annotation.NonNull;

/**
 * 预告片元数据：视频与封面的 sha256、时长、字节数及地址。
 */
public final class WardrobePublicPromo {
    public final String sha256;
    public final String posterSha256;
    public final int seconds;
    public final long bytes;
    public final String url;
    public final String posterUrl;

    /**
     * The parameter order (url, seconds, bytes) differs from the field order, so callers must pass
     * url third, not last.
     */
    public WardrobePublicPromo(String sha256, String posterSha256, String url, int seconds, long bytes, String posterUrl) {
        this.sha256 = sha256;
        this.posterSha256 = posterSha256;
        this.seconds = seconds;
        this.bytes = bytes;
        this.url = url;
        this.posterUrl = posterUrl;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof WardrobePublicPromo)) return false;
        WardrobePublicPromo that = (WardrobePublicPromo) other;
        if (!d10.e(sha256, that.sha256)) return false;
        if (!d10.e(posterSha256, that.posterSha256)) return false;
        // The primitive fields are compared directly, and the string fields go through d10.e.
        if (seconds != that.seconds) return false;
        if (bytes != that.bytes) return false;
        if (!d10.e(url, that.url)) return false;
        return d10.e(posterUrl, that.posterUrl);
    }

    @Override
    public int hashCode() {
        // Each string field is dereferenced, so hashCode needs all four strings to be non-null.
        int result = sha256.hashCode();
        result = 31 * result + posterSha256.hashCode();
        result = 31 * result + seconds;
        // Folds the high 32 bits of the long into the low bits, which gives the same value as
        // Long.hashCode.
        result = 31 * result + (int) (bytes ^ (bytes >>> 32));
        result = 31 * result + url.hashCode();
        result = 31 * result + posterUrl.hashCode();
        return result;
    }

    @NonNull
    @Override
    public String toString() {
        return "WardrobePublicPromo("
                + "sha256=" + sha256 + ", "
                + "posterSha256=" + posterSha256 + ", "
                + "seconds=" + seconds + ", "
                + "bytes=" + bytes + ", "
                + "url=" + url + ", "
                + "posterUrl=" + posterUrl + ")";
    }
}
