/*
 * Implements FutureAtomicHelper's atomic operations with caller-supplied
 * AtomicReferenceFieldUpdater instances, one per field. Each compare-and-set method loops while
 * compareAndSet fails but the field still reads as the expected value, and returns false only once
 * the field holds something else. The two setters use lazySet, an ordered write that does not
 * force immediate visibility to other threads.
 */
package app.pelsaren;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class AtomicStateUpdaters extends FutureAtomicHelper {
    public final AtomicReferenceFieldUpdater nextUpdater;
    public final AtomicReferenceFieldUpdater parentUpdater;
    public final AtomicReferenceFieldUpdater stateUpdater;
    public final AtomicReferenceFieldUpdater threadUpdater;
    public final AtomicReferenceFieldUpdater valueUpdater;

    /**
     * Arguments come in the order thread, next, parent, state, value, which differs from the field
     * declaration order, so callers must pass the updaters in exactly this order.
     */
    public AtomicStateUpdaters(AtomicReferenceFieldUpdater threadUpdater, AtomicReferenceFieldUpdater nextUpdater,
            AtomicReferenceFieldUpdater parentUpdater, AtomicReferenceFieldUpdater stateUpdater,
            AtomicReferenceFieldUpdater valueUpdater) {
        this.threadUpdater = threadUpdater;
        this.nextUpdater = nextUpdater;
        this.parentUpdater = parentUpdater;
        this.stateUpdater = stateUpdater;
        this.valueUpdater = valueUpdater;
    }

    @Override
    public final boolean casState(FutureBase future, ListenerNode expected) {
        // Unlike the other compare-and-set methods this one takes no update value: on success the
        // state field always becomes ListenerNode.TOMBSTONE.
        while (!this.stateUpdater.compareAndSet(future, expected, ListenerNode.TOMBSTONE)) {
            if (this.stateUpdater.get(future) != expected) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean casValue(FutureBase future, Object expected, Object update) {
        while (!this.valueUpdater.compareAndSet(future, expected, update)) {
            if (this.valueUpdater.get(future) != expected) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void setNext(WaiterNode waiter, WaiterNode next) {
        this.nextUpdater.lazySet(waiter, next);
    }

    @Override
    public final void setThread(WaiterNode waiter, Thread thread) {
        this.threadUpdater.lazySet(waiter, thread);
    }

    @Override
    public final boolean casParent(FutureBase future, WaiterNode expected, WaiterNode update) {
        while (!this.parentUpdater.compareAndSet(future, expected, update)) {
            if (this.parentUpdater.get(future) != expected) {
                return false;
            }
        }
        return true;
    }
}
