/*
 * Base iterator over a LinkedMap's circular node list, which starts and ends at the map's header
 * sentinel. nextNode walks forward and fails fast when modCount changes behind it. remove unlinks
 * the last returned node through the map and resyncs expectedModCount so iteration can continue.
 */
package app.pelsaren;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

public abstract class LinkedHashIterator implements Iterator
{
    public final LinkedMap map;
    public LinkedNode next;
    public LinkedNode lastReturned;
    public int expectedModCount;

    public LinkedHashIterator(final LinkedMap map) {
        this.map = map;
        this.next = map.header.next;
        this.lastReturned = null;
        this.expectedModCount = map.modCount;
    }

    @Override
    public final boolean hasNext() {
        return this.next != this.map.header;
    }

    public final LinkedNode nextNode() {
        final LinkedNode next = this.next;
        final LinkedMap map = this.map;
        if (next == map.header) {
            throw new NoSuchElementException();
        }
        if (map.modCount != this.expectedModCount) {
            throw new ConcurrentModificationException();
        }
        this.next = next.next;
        return this.lastReturned = next;
    }

    @Override
    public final void remove() {
        final LinkedNode lastReturned = this.lastReturned;
        // remove is allowed once per nextNode; a second call throws because lastReturned was
        // cleared.
        if (lastReturned == null) {
            throw new IllegalStateException();
        }
        final LinkedMap map = this.map;
        map.unlink(lastReturned, true);
        this.lastReturned = null;
        this.expectedModCount = map.modCount;
    }
}
