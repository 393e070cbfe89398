/*
 * Keeps one FrameStats per integer key in a SparseArray.
 */
package app.pelsaren;

import android.util.SparseArray;

import java.util.Set;

public final class SparseEntryCache {
    public SparseArray entries;
    public int size;
    public Set listeners;

    /**
     * Creates and stores an empty FrameStats the first time a key is requested, so later calls
     * with that key return the same object. The entries field must already be set.
     */
    public final FrameStats entryFor(int i) {
        SparseArray sparseArray = this.entries;
        FrameStats frameStats = (FrameStats) sparseArray.get(i);
        if (frameStats != null) {
            return frameStats;
        }
        FrameStats created = new FrameStats();
        sparseArray.put(i, created);
        return created;
    }
}
