/*
 * Collects pairs of layout position and pixel distance that a layout manager reports for
 * prefetching, packed into one flat int array. collectPrefetchPositions clears the list, then asks
 * the layout manager for idle or moving positions depending on nested. When more positions were
 * gathered than before, it raises the manager's maximum prefetch count and refreshes the view
 * cache size.
 */
package app.pelsaren;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

@SuppressWarnings("ALL")
public final class PrefetchRegistry {
    /**
     * Entries are flat pairs: entries[2i] is a position and entries[2i+1] is its distance. After a
     * reset, every slot holds -1.
     */
    public int[] entries;
    public int count;

    /**
     * The scroll deltas passed to collectMoving on the non-nested path.
     */
    public int prefetchDy;
    public int prefetchDx;

    public final void addPosition(int layoutPosition, int pixelDistance) {
        if (layoutPosition < 0) {
            throw new IllegalArgumentException("Layout positions must be non-negative");
        } else if (pixelDistance < 0) {
            throw new IllegalArgumentException("Pixel distance must be non-negative");
        } else {
            // This is the index where the next pair starts, at two ints per entry.
            int capacity = this.count * 2;
            if (this.entries == null) {
                // The first add allocates room for two pairs.
                this.entries = new int[4];
                Arrays.fill(this.entries, -1);
            } else if (capacity >= this.entries.length) {
                int[] old = this.entries;
                // The array doubles when full. With count 2, the next pair starts at index 4,
                // which equals the length of 4, so a new 8-int array receives the old four values.
                this.entries = new int[this.count * 4];
                System.arraycopy(old, 0, this.entries, 0, old.length);
            }

            this.entries[capacity] = layoutPosition;
            this.entries[capacity + 1] = pixelDistance;
            ++this.count;
        }
    }

    public final void collectPrefetchPositions(RecyclerView carouselView, boolean nested) {
        // Resetting before collecting keeps the previous pass's positions from being reused.
        this.count = 0;
        if (this.entries != null) {
            Arrays.fill(this.entries, -1);
        }

        CarouselSize carouselLayoutManager = carouselView.mLayout;
        if (carouselView.mAdapter != null && carouselLayoutManager != null && carouselLayoutManager.prefetchEnabled) {
            if (nested) {
                // No positions are gathered while adapter updates are still pending, on either
                // path.
                if (!carouselView.mAdapterHelper.hasPendingUpdates()) {
                    carouselLayoutManager.collectIdle(carouselView.mAdapter.getItemCount(), this);
                }
            } else if (!carouselView.hasPendingAdapterUpdates()) {
                carouselLayoutManager.collectMoving(this.prefetchDx, this.prefetchDy, carouselView.mState, this);
            }

            // The maximum only grows. lastImmediate records whether the new maximum came from the
            // nested path.
            if (this.count > carouselLayoutManager.maxPrefetchCount) {
                carouselLayoutManager.maxPrefetchCount = this.count;
                carouselLayoutManager.lastImmediate = nested;
                carouselView.mRecycler.updateViewCacheSize();
            }

        }
    }
}
