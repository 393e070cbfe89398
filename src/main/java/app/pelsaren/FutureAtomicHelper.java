package app.pelsaren;

/**
 * The atomic operations FutureBase needs on its own fields and on WaiterNode fields. Each pair of
 * names stands for one operation; a subclass overrides either name of the pair.
 */
public abstract class FutureAtomicHelper {
    public abstract void setNext(WaiterNode waiter, WaiterNode next);

    public abstract void setThread(WaiterNode waiter, Thread thread);

    public abstract boolean casValue(FutureBase future, Object expected, Object update);

    /** Swaps the listener list for the tombstone if it still equals expected. */
    public boolean casListeners(FutureBase future, ListenerNode expected) {
        return casState(future, expected);
    }

    public boolean casState(FutureBase future, ListenerNode expected) {
        return casListeners(future, expected);
    }

    public boolean casWaiters(FutureBase future, WaiterNode expected, WaiterNode update) {
        return casParent(future, expected, update);
    }

    public boolean casParent(FutureBase future, WaiterNode expected, WaiterNode update) {
        return casWaiters(future, expected, update);
    }

    public final void putThread(WaiterNode waiter, Thread thread) {
        setThread(waiter, thread);
    }
}
