package app.pelsaren;

/**
 * A transformation of a loaded resource (crop, round, scale ...). Its cache key part is written
 * by updateDiskCacheKey, so equal transformations must write equal bytes.
 */
public interface CacheKey2 extends CacheKey {
    /** The transformed resource for the target size; the input itself when nothing changes. */
    ItemSource2 transform(ImageLoadContext context, ItemSource2 resource, int outWidth, int outHeight);
}
