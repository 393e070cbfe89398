/*
 * Mutable holder for a cached value, its fallback and timestamps; value is volatile.
 */
package app.pelsaren;

public final class CachedEntry {
    public volatile Object value;
    public Object fallback;
    public Long boxedTimestamp;
    public long timestamp;
}
