/*
 * Keeps ValueHolder2 entries in insertion order and tears them all down in clear(). For each
 * holder, clear() marks it cleared, quietly closes its tag values and its closeables while holding
 * that collection's own lock, and then runs its onCleared hook. The map is emptied last.
 */
package app.pelsaren;

import java.io.Closeable;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public final class EntryCache {
    public final LinkedHashMap entries = new LinkedHashMap<>();

    public final void clear() {
        for (ValueHolder2 holder : (Collection<ValueHolder2>) this.entries.values()) {
            holder.cleared = true;
            HashMap tags = holder.tags;
            if (tags != null) {
                synchronized (tags) {
                    for (Object value : holder.tags.values()) {
                        ValueHolder2.closeQuietly(value);
                    }
                }
            }
            LinkedHashSet closeables = holder.closeables;
            if (closeables != null) {
                synchronized (closeables) {
                    Iterator iterator = holder.closeables.iterator();
                    while (iterator.hasNext()) {
                        ValueHolder2.closeQuietly((Closeable) iterator.next());
                    }
                }
                // Only closeables is emptied after closing; tags keeps its closed values.
                holder.closeables.clear();
            }
            holder.onCleared();
        }
        // Emptied only after every holder has been processed by the loop above.
        this.entries.clear();
    }
}
