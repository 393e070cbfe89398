package app.pelsaren;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * Node of a lock-free doubly linked circular list. A node is removed by swapping its next link for
 * a RemovedItem wrapping that next node (logical removal); unlink then lets the following node
 * skip it (physical removal). A node alone points to itself.
 */
public class LinkedListNode {
    public static final AtomicReferenceFieldUpdater<LinkedListNode, Object> nextUpdater =
            AtomicReferenceFieldUpdater.newUpdater(LinkedListNode.class, Object.class, "_next");
    public static final AtomicReferenceFieldUpdater<LinkedListNode, Object> NEXT_UPDATER = nextUpdater;
    public static final AtomicReferenceFieldUpdater<LinkedListNode, Object> prevUpdater =
            AtomicReferenceFieldUpdater.newUpdater(LinkedListNode.class, Object.class, "_prev");
    public static final AtomicReferenceFieldUpdater<LinkedListNode, Object> removedRefUpdater =
            AtomicReferenceFieldUpdater.newUpdater(LinkedListNode.class, Object.class, "_removedRef");

    private volatile Object _next = this;
    private volatile Object _prev = this;
    private volatile Object _removedRef;

    /** The raw next link: a node, or a RemovedItem once this node is removed. */
    public final Object nextNode() {
        return this._next;
    }

    public final boolean isRemoved() {
        return this._next instanceof RemovedItem;
    }

    /** The next node, looking through a removal marker. */
    public final LinkedListNode getNextNode() {
        Object next = this._next;
        return next instanceof RemovedItem ? ((RemovedItem) next).item : (LinkedListNode) next;
    }

    public final LinkedListNode getPrevNode() {
        return (LinkedListNode) this._prev;
    }

    /** Inserts node right before this one (at the end when this is the list head). */
    public final void addLast(LinkedListNode node) {
        while (true) {
            LinkedListNode prev = (LinkedListNode) this._prev;
            if (prev.isRemoved()) {
                unlink();
                continue;
            }
            prevUpdater.lazySet(node, prev);
            nextUpdater.lazySet(node, this);
            if (nextUpdater.compareAndSet(prev, this, node)) {
                node.finishAdd(this);
                return;
            }
        }
    }

    /** After this node was linked in before next: points next's prev link back at this node. */
    public final void finishAdd(LinkedListNode next) {
        while (true) {
            Object prev = next._prev;
            if (this._next != next) {
                return;
            }
            if (prevUpdater.compareAndSet(next, prev, this)) {
                if (isRemoved()) {
                    next.unlink();
                }
                return;
            }
        }
    }

    /** Logically removes this node; false when it already was. */
    public boolean remove() {
        while (true) {
            Object next = this._next;
            if (next instanceof RemovedItem) {
                return false;
            }
            if (next == this) {
                return false;
            }
            LinkedListNode nextNode = (LinkedListNode) next;
            RemovedItem removed = (RemovedItem) removedRefUpdater.get(nextNode);
            if (removed == null) {
                removed = new RemovedItem(nextNode);
                removedRefUpdater.lazySet(nextNode, removed);
            }
            if (nextUpdater.compareAndSet(this, next, removed)) {
                nextNode.unlink();
                return true;
            }
        }
    }

    /**
     * Skips removed nodes before this one: their predecessor's next link is set to this node, and
     * this node's prev link to that predecessor.
     */
    public final void unlink() {
        while (true) {
            LinkedListNode prev = (LinkedListNode) this._prev;
            if (prev == this || !prev.isRemoved()) {
                return;
            }
            LinkedListNode before = (LinkedListNode) prev._prev;
            if (before.isRemoved()) {
                // Let the earlier removed node go first.
                prevUpdater.compareAndSet(this, prev, before);
                continue;
            }
            if (nextUpdater.compareAndSet(before, prev, this)) {
                prevUpdater.compareAndSet(this, prev, before);
                continue;
            }
            if (before._next != prev) {
                return;
            }
        }
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "@" + Integer.toHexString(System.identityHashCode(this));
    }
}
