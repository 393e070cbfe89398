/*
 * Lock-free queue that keeps its elements in a chain of LockFreeQueueCore objects, starting from
 * one initial core. Each operation reads the current core through CUR_UPDATER and tries it there.
 * When that core reports it can no longer serve the call, the operation installs the core's
 * successor by compare-and-set and loops. Threads may race to advance the field: one CAS wins, and
 * the others see that the field has moved and retry on the new core.
 */
package app.pelsaren;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public class LockFreeQueue {
    public static final AtomicReferenceFieldUpdater CUR_UPDATER = AtomicReferenceFieldUpdater.newUpdater(LockFreeQueue.class, Object.class, "_cur");
    private volatile Object _cur = new LockFreeQueueCore(8, false);

    public final boolean addLast(Object x) {
        while (true) {
            AtomicReferenceFieldUpdater atomicReferenceFieldUpdater = CUR_UPDATER;
            LockFreeQueueCore core = (LockFreeQueueCore) atomicReferenceFieldUpdater.get(this);
            // tryAddLast codes: 0 means stored, 1 means move to the successor core, and 2 makes
            // addLast return false; any other code retries on the same reference.
            int i2 = core.tryAddLast(x);
            if (i2 == 0) {
                return true;
            }
            if (i2 == 1) {
                LockFreeQueueCore next = core.allocateNext();
                // The spin ends once this thread's CAS succeeds or another thread has already
                // moved the field off core, so no thread keeps spinning after someone else has
                // advanced it.
                while (!atomicReferenceFieldUpdater.compareAndSet(this, core, next) && atomicReferenceFieldUpdater.get(this) == core) {
                }
            } else if (i2 == 2) {
                return false;
            }
        }
    }

    public final void close() {
        while (true) {
            AtomicReferenceFieldUpdater atomicReferenceFieldUpdater = CUR_UPDATER;
            LockFreeQueueCore core = (LockFreeQueueCore) atomicReferenceFieldUpdater.get(this);
            // A true result means the current core is closed; false means closing must be retried
            // on its successor.
            if (core.close()) {
                return;
            }
            LockFreeQueueCore next = core.allocateNext();
            while (!atomicReferenceFieldUpdater.compareAndSet(this, core, next) && atomicReferenceFieldUpdater.get(this) == core) {
            }
        }
    }

    public final int size() {
        LockFreeQueueCore currentCore = (LockFreeQueueCore) CUR_UPDATER.get(this);
        long state = LockFreeQueueCore.STATE_UPDATER.get(currentCore);
        // tail index sits in bits 30..59, head index in bits 0..29
        return (int) ((state & 0xfffffffc0000000L) >> 30) - (int) (0x3fffffffL & state) & 0x3fffffff;
    }

    public final Object removeFirst() {
        while (true) {
            AtomicReferenceFieldUpdater atomicReferenceFieldUpdater = CUR_UPDATER;
            LockFreeQueueCore core = (LockFreeQueueCore) atomicReferenceFieldUpdater.get(this);
            Object obj = core.removeFirstOrNull();
            // Any value other than the frozen marker, null included, is the result; the marker
            // sends the loop on to the successor core.
            if (obj != LockFreeQueueCore.REMOVE_FROZEN_MARKER) {
                return obj;
            }
            LockFreeQueueCore next = core.allocateNext();
            while (!atomicReferenceFieldUpdater.compareAndSet(this, core, next) && atomicReferenceFieldUpdater.get(this) == core) {
            }
        }
    }
}
