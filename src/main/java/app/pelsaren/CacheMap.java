package app.pelsaren;

/**
 * The ArrayMap that a ParcelStore uses to cache reflected methods and classes by name.
 */
public final class CacheMap extends ArrayMap {
}
