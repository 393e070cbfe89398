/*
 * No-op CacheKey2 singleton: transform hands back the same item at any size, and nothing is added
 * to the disk-cache key digest.
 */
package app.pelsaren;

import java.security.MessageDigest;

public final class IdentityTransform implements CacheKey2 {
    public static final IdentityTransform INSTANCE = new IdentityTransform();

    @Override
    public final void updateDiskCacheKey(MessageDigest md) {
    }

    @Override
    public final ItemSource2 transform(ImageLoadContext context, ItemSource2 item, int width, int height) {
        return item;
    }
}
