/*
 * Cache key built from either a URL or a non-empty string and paired with the ConfigProvider
 * defaults. Equality, hashCode, the disk-cache digest and toString all go through getKey, which
 * prefers the string and otherwise uses URL.toString(). A URL key and a string key with the same
 * text are therefore equal when their configs are. The escaped URL, the key bytes and the hash are
 * computed lazily and stored in fields.
 */
package app.pelsaren;

import android.net.Uri;
import android.text.TextUtils;

import java.net.URL;
import java.security.MessageDigest;

public class UrlCacheKey implements CacheKey {
    public String safeStringUrl;
    public URL safeUrl;
    public volatile byte[] cacheKeyBytes;
    public int hashCode;
    public final URL url;
    public final String stringUrl;
    public final ConfigProvider config;

    public UrlCacheKey(URL url) {
        LazyHeaders defaults = ConfigProvider.defaults;
        if (url == null) {
            throw new NullPointerException("Argument must not be null");
        }
        this.url = url;
        // Exactly one of url and stringUrl is set and the other is null; getKey relies on this.
        this.stringUrl = null;
        if (defaults == null) {
            throw new NullPointerException("Argument must not be null");
        }
        this.config = defaults;
    }

    public UrlCacheKey(String str) {
        LazyHeaders defaults = ConfigProvider.defaults;
        this.url = null;
        // TextUtils.isEmpty is true for both null and "", so either one throws here.
        if (TextUtils.isEmpty(str)) {
            throw new IllegalArgumentException("Must not be null or empty");
        }
        this.stringUrl = str;
        if (defaults == null) {
            throw new NullPointerException("Argument must not be null");
        }
        this.config = defaults;
    }

    public String getKey() {
        String key = this.stringUrl;
        if (key == null) {
            URL url = this.url;
            NullCheck.requireNotNull(url);
            key = url.toString();
        }
        return key;
    }

    public final String getSafeStringUrl() {
        if (TextUtils.isEmpty(this.safeStringUrl)) {
            String key = this.stringUrl;
            if (TextUtils.isEmpty(key)) {
                URL url = this.url;
                NullCheck.requireNotNull(url);
                key = url.toString();
            }
            // Uri.encode percent-escapes every character outside the given allowed set, so a space
            // becomes %20 while / ? & = and existing % escapes stay as they are.
            this.safeStringUrl = Uri.encode(key, "@#&=*+-_.,:!?()/~'%;$");
        }
        return this.safeStringUrl;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof UrlCacheKey)) {
            return false;
        }
        UrlCacheKey urlCacheKey = (UrlCacheKey) obj;
        return getKey().equals(urlCacheKey.getKey()) && this.config.equals(urlCacheKey.config);
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        if (this.cacheKeyBytes == null) {
            // Key bytes are UTF-8 encoded once and reused; if two threads race, each encodes the
            // same key into equal bytes.
            this.cacheKeyBytes = getKey().getBytes(CacheKey.UTF8);
        }
        messageDigest.update(this.cacheKeyBytes);
    }

    @Override
    public final int hashCode() {
        // 0 marks "not yet computed", so a key whose combined hash is 0 is recomputed on every
        // call.
        if (this.hashCode == 0) {
            this.hashCode = getKey().hashCode();
            // For example, key hash 7 and config hash 2 give 7 * 31 + 2 = 219.
            this.hashCode = (this.hashCode * 31) + this.config.hashCode();
        }
        return this.hashCode;
    }

    @Override
    public final String toString() {
        return getKey();
    }
}
