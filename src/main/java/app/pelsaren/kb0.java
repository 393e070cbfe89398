/*
 * Lets a caller pick a Glide DiskCacheStrategy by number and use it as a DiskCacheStrategy of its
 * own. The constructor resolves the kind once, and every override forwards to the resolved
 * strategy.
 */
package app.pelsaren;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * A Glide disk cache strategy chosen by kind, in the library's declaration order: 0 ALL, 1 NONE,
 * 2 DATA, 3 RESOURCE, 4 AUTOMATIC. Every call hands on to that strategy.
 */
public final class kb0 extends DiskCacheStrategy {
    /**
     * The number as passed, kept even when the default branch chose the strategy.
     */
    public final int kind;
    private final DiskCacheStrategy strategy;

    public kb0(int kind) {
        this.kind = kind;
        switch (kind) {
            case 0:
                strategy = DiskCacheStrategy.ALL;
                break;
            case 1:
                strategy = DiskCacheStrategy.NONE;
                break;
            case 2:
                strategy = DiskCacheStrategy.DATA;
                break;
            case 3:
                strategy = DiskCacheStrategy.RESOURCE;
                break;
            // Any kind outside 0 to 3, including negatives, gives AUTOMATIC; kind 7 behaves as
            // AUTOMATIC while kind still reads 7.
            default:
                strategy = DiskCacheStrategy.AUTOMATIC;
                break;
        }
    }

    @Override
    public boolean isDataCacheable(DataSource dataSource) {
        return strategy.isDataCacheable(dataSource);
    }

    @Override
    public boolean isResourceCacheable(boolean isFromAlternateCacheKey, DataSource dataSource, EncodeStrategy encodeStrategy) {
        return strategy.isResourceCacheable(isFromAlternateCacheKey, dataSource, encodeStrategy);
    }

    @Override
    public boolean decodeCachedResource() {
        return strategy.decodeCachedResource();
    }

    @Override
    public boolean decodeCachedData() {
        return strategy.decodeCachedData();
    }

    @Override
    public String toString() {
        // Reports the chosen strategy's text, not the kind number.
        return strategy.toString();
    }
}
