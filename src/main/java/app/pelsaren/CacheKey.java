/*
 * A contract for disk-cache keys: keys that are equal must hash alike and feed the same bytes to a
 * MessageDigest.
 */
package app.pelsaren;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public interface CacheKey {
    public static final Charset UTF8 = Charset.forName("UTF-8");

    @Override
    boolean equals(Object obj);

    @Override
    int hashCode();

    void updateDiskCacheKey(MessageDigest messageDigest);
}
