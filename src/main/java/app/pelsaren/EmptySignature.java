/*
 * A shared cache key that writes nothing into the disk cache digest, so it never changes a
 * computed key.
 */
package app.pelsaren;

import java.security.MessageDigest;

public final class EmptySignature implements CacheKey {
    public static final EmptySignature INSTANCE = new EmptySignature();

    @Override
    public void updateDiskCacheKey(MessageDigest digest) {
    }

    @Override
    public String toString() {
        return "EmptySignature";
    }
}
