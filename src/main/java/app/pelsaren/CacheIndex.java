/*
 * Holds a running byte total with a map of entries. The no-argument constructor starts at zero
 * with an empty LinkedHashMap. Equality needs the same totalBytes and entries for which d10.e
 * holds.
 */
package app.pelsaren;

import java.util.LinkedHashMap;
import java.util.Map;

public final class CacheIndex {
    public long totalBytes;
    public final Map entries;

    public CacheIndex(long totalBytes, Map entries) {
        d10.o(entries, "entries");
        this.totalBytes = totalBytes;
        this.entries = entries;
    }

    public CacheIndex() {
        this(0L, new LinkedHashMap());
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CacheIndex)) {
            return false;
        }
        CacheIndex other = (CacheIndex) obj;
        return this.totalBytes == other.totalBytes && d10.e(this.entries, other.entries);
    }

    public final int hashCode() {
        // Example: totalBytes 2 with an empty map gives 0 + 2 * 31 = 62.
        return this.entries.hashCode() + (Long.hashCode(this.totalBytes) * 31);
    }

    public final String toString() {
        return "CacheIndex(totalBytes=" + this.totalBytes + ", entries=" + this.entries + ")";
    }
}
