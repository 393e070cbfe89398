package app.pelsaren;

import android.content.Context;
import android.util.LruCache;

/**
 * Process-wide memory cache of the decrypted bytes of wardrobe visual images (WardrobeImageLoader),
 * so a repeated load of the same image skips the file read and decryption. Entries are keyed by
 * the lease's release, the image path and its SHA-256, and bounded to 24 MiB in total; the least
 * recently used entries go first. Nothing is written to disk.
 */
public final class ImageCacheStore {
    private static final LruCache<String, byte[]> CACHE = new LruCache<String, byte[]>(24 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, byte[] value) {
            return value.length;
        }
    };

    private ImageCacheStore() {
    }

    private static String keyOf(ActivationState source, WardrobeVisualImage image) {
        WardrobeRelease release = source.getRelease();
        return release.outfitId + "|" + release.releaseId + "|" + release.digest + "|" + image.path + "|" + image.sha256;
    }

    /** The cached bytes of the image for this lease, or null when they are not cached. */
    public static byte[] readCached(Context context, ActivationState source, WardrobeVisualImage image) {
        return CACHE.get(keyOf(source, image));
    }

    public static void writeCached(Context context, ActivationState source, WardrobeVisualImage image, byte[] bytes) {
        CACHE.put(keyOf(source, image), bytes);
    }
}
