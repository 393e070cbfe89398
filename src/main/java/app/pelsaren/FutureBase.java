package app.pelsaren;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * State of a settable future: its value, the completion listeners and the threads waiting for it.
 * Every swap goes through ATOMIC_HELPER: field updaters where the runtime allows them, otherwise
 * swaps guarded by the future's monitor.
 */
public abstract class FutureBase {
    public static final FutureAtomicHelper ATOMIC_HELPER;

    public volatile Object value;
    public volatile ListenerNode listeners;
    public volatile WaiterNode waiters;

    static {
        FutureAtomicHelper helper;
        try {
            helper = new AtomicStateUpdaters(
                    AtomicReferenceFieldUpdater.newUpdater(WaiterNode.class, Thread.class, "thread"),
                    AtomicReferenceFieldUpdater.newUpdater(WaiterNode.class, WaiterNode.class, "next"),
                    AtomicReferenceFieldUpdater.newUpdater(FutureBase.class, WaiterNode.class, "waiters"),
                    AtomicReferenceFieldUpdater.newUpdater(FutureBase.class, ListenerNode.class, "listeners"),
                    AtomicReferenceFieldUpdater.newUpdater(FutureBase.class, Object.class, "value"));
        } catch (Throwable unavailable) {
            helper = new ReflectionAtomicHelper();
        }
        ATOMIC_HELPER = helper;
    }
}
