package app.pelsaren;

import java.util.Comparator;
import java.util.Map;

/**
 * A thenBy step over cache index entries (Map.Entry of CacheEntry): the previous comparator
 * decides first; on a tie kind 1 puts the least recently accessed first, kind 2 the oldest.
 */
public final class ChainedComparator implements Comparator<Object> {
    public final Comparator previous;
    public final int kind;

    public ChainedComparator(Comparator previous, int kind) {
        this.previous = previous;
        this.kind = kind;
    }

    @Override
    public int compare(Object left, Object right) {
        int result = this.previous.compare(left, right);
        if (result != 0) {
            return result;
        }
        CacheEntry first = (CacheEntry) ((Map.Entry) left).getValue();
        CacheEntry second = (CacheEntry) ((Map.Entry) right).getValue();
        return this.kind == 1 ? Long.compare(first.lastAccessAt, second.lastAccessAt) : Long.compare(first.createdAt, second.createdAt);
    }
}
