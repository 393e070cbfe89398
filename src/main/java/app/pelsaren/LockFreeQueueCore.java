package app.pelsaren;

import java.util.concurrent.atomic.AtomicLongFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * Bounded lock-free FIFO queue whose head, tail and flag bits share one long in _state, updated
 * only by compare-and-set. Bits 0–29 hold the head, bits 30–59 the tail, bit 60 marks the queue
 * frozen and bit 61 marks it closed. Once frozen, allocateNext copies the contents into a queue of
 * twice the capacity, linked through _next. Producers and consumers then follow that link:
 * tryAddLast moves a late write into its reserved slot there, and removeFirstOrNull returns
 * REMOVE_FROZEN_MARKER.
 */
public final class LockFreeQueueCore {

    public static final AtomicReferenceFieldUpdater NEXT_UPDATER = AtomicReferenceFieldUpdater.newUpdater(LockFreeQueueCore.class, Object.class, "_next");
    public static final AtomicLongFieldUpdater STATE_UPDATER = AtomicLongFieldUpdater.newUpdater(LockFreeQueueCore.class, "_state");
    public static final Marker24 REMOVE_FROZEN_MARKER = new Marker24("REMOVE_FROZEN", 4);
    public final int capacity;
    private volatile Object _next = null;
    private volatile long _state = 0;
    public final boolean singleConsumer;
    public final int mask;
    public final AtomicReferenceArray array;

    public LockFreeQueueCore(int i, boolean z) {
        this.capacity = i;
        this.singleConsumer = z;
        int i2 = i - 1;
        this.mask = i2;
        this.array = new AtomicReferenceArray(i);
        // Capacity must be a power of two and its mask must fit in the 30-bit index; for example 8
        // (mask 7) passes and 6 fails.
        if (i2 > 1073741823) {
            throw new IllegalStateException("Check failed.".toString());
        }
        if ((i & i2) == 0) {
            return;
        }
        throw new IllegalStateException("Check failed.".toString());
    }

    public final int tryAddLast(Object obj) {
        while (true) {
            long state = STATE_UPDATER.get(this);
            // Returns 2 if closed and 1 if frozen; 0 means the element was added.
            if ((0x3000000000000000L & state) != 0) {
                return (state & 0x2000000000000000L) != 0 ? 2 : 1;
            }
            int head = (int) (0x3fffffffL & state);
            int tail = (int) ((state & 0xfffffffc0000000L) >> 30);
            int i = this.mask;
            // The queue counts as full one slot early, so it holds at most capacity − 2 elements.
            // For example, with capacity 8, head 0 and tail 6, (6+2)&7 equals 0 and the add is
            // refused.
            if ((i & (tail + 2)) == (i & head)) {
                return 1;
            }
            boolean z = this.singleConsumer;
            AtomicReferenceArray atomicReferenceArray = this.array;
            if (!z && atomicReferenceArray.get(i & tail) != null) {
                int i2 = this.capacity;
                // A large queue that is at most half full waits for the slot to be released
                if (i2 >= 1024 && ((tail - head) & 0x3fffffff) <= i2 >> 1) {
                    continue;
                }
                return 1;
            }
            int newTail = (tail + 1) & 0x3fffffff;
            // The tail slot is reserved by the CAS before the element is written, so a consumer
            // can briefly see null in a reserved slot.
            if (STATE_UPDATER.compareAndSet(this, state, (0xf00000003fffffffL & state) | ((long) newTail << 30))) {
                atomicReferenceArray.set(tail & i, obj);
                LockFreeQueueCore lockFreeQueueCoreAllocateNext = this;
                // If the queue froze between the reservation and the write, the copy may hold a
                // placeholder for this tail index. The element then replaces that placeholder in
                // each successive frozen copy.
                while ((STATE_UPDATER.get(lockFreeQueueCoreAllocateNext) & 0x1000000000000000L) != 0) {
                    lockFreeQueueCoreAllocateNext = lockFreeQueueCoreAllocateNext.allocateNext();
                    AtomicReferenceArray atomicReferenceArray2 = lockFreeQueueCoreAllocateNext.array;
                    int i3 = lockFreeQueueCoreAllocateNext.mask & tail;
                    Object obj2 = atomicReferenceArray2.get(i3);
                    if (obj2 instanceof IntWrapper && ((IntWrapper) obj2).value == tail) {
                        atomicReferenceArray2.set(i3, obj);
                    } else {
                        lockFreeQueueCoreAllocateNext = null;
                    }
                    if (lockFreeQueueCoreAllocateNext == null) {
                        break;
                    }
                }
                return 0;
            }
        }
    }

    public final boolean close() {
        long j;
        long j2;
        do {
            j = STATE_UPDATER.get(this);
            // Already closed counts as success; a frozen queue cannot be closed and returns false.
            if ((j & 2305843009213693952L) != 0) {
                return true;
            }
            if ((j & 1152921504606846976L) != 0) {
                return false;
            }
            j2 = j | 2305843009213693952L;
        } while (!STATE_UPDATER.compareAndSet(this, j, j2));
        return true;
    }

    public final LockFreeQueueCore allocateNext() {
        long j;
        while (true) {
            j = STATE_UPDATER.get(this);
            if ((j & 1152921504606846976L) != 0) {
                break;
            }
            long j2 = j | 1152921504606846976L;
            if (STATE_UPDATER.compareAndSet(this, j, j2)) {
                j = j2;
                break;
            }
        }
        while (true) {
            LockFreeQueueCore lockFreeQueueCore = (LockFreeQueueCore) NEXT_UPDATER.get(this);
            if (lockFreeQueueCore != null) {
                return lockFreeQueueCore;
            }
            LockFreeQueueCore lockFreeQueueCore2 = new LockFreeQueueCore(this.capacity * 2, this.singleConsumer);
            int head = (int) (1073741823 & j);
            int tail = (int) ((1152921503533105152L & j) >> 30);
            while (true) {
                int i = this.mask;
                if ((i & head) == (i & tail)) {
                    break;
                }
                // Reserved but still unwritten slots are copied as an IntWrapper holding their
                // index, so the late producer can find and fill them.
                Object obj = this.array.get(i & head);
                if (obj == null) {
                    obj = new IntWrapper(head);
                }
                lockFreeQueueCore2.array.set(lockFreeQueueCore2.mask & head, obj);
                head++;
            }
            // The copy starts with the same head and tail but with the frozen bit cleared.
            STATE_UPDATER.set(lockFreeQueueCore2, j & (-1152921504606846977L));
            while (true) {
                // Only one copy wins the link; a losing thread's copy is dropped, and the loop
                // returns whichever queue is in _next.
                if (NEXT_UPDATER.compareAndSet(this, null, lockFreeQueueCore2)) {
                    break;
                }
                if (NEXT_UPDATER.get(this) != null) {
                    break;
                }
            }
        }
    }

    public final Object removeFirstOrNull() {
        while (true) {
            long state = STATE_UPDATER.get(this);
            if ((0x1000000000000000L & state) != 0) {
                return REMOVE_FROZEN_MARKER;
            }
            int head = (int) (state & 0x3fffffffL);
            int i = this.mask;
            int i2 = i & head;
            if (((int) ((state & 0xfffffffc0000000L) >> 30) & i) == i2) {
                return null;
            }
            AtomicReferenceArray atomicReferenceArray = this.array;
            Object obj = atomicReferenceArray.get(i2);
            boolean z = this.singleConsumer;
            // A null slot means a producer has reserved but not yet written it. A single consumer
            // reports empty; multiple consumers spin until it is written.
            if (obj == null) {
                if (z) {
                    return null;
                }
                continue;
            }
            if (obj instanceof IntWrapper) {
                return null;
            }
            long j = (head + 1) & 0x3fffffff;
            if (STATE_UPDATER.compareAndSet(this, state, (state & ~0x3fffffffL) | j)) {
                atomicReferenceArray.set(i2, null);
                return obj;
            }
            // With a single consumer, a failed CAS can only come from producers changing the tail
            // or freezing the queue. The head is therefore advanced in whichever queue is current,
            // following frozen links, and the element is still returned.
            if (z) {
                LockFreeQueueCore lockFreeQueueCore = this;
                while (true) {
                    long j2 = STATE_UPDATER.get(lockFreeQueueCore);
                    int i4 = (int) (j2 & 0x3fffffffL);
                    if ((j2 & 0x1000000000000000L) != 0) {
                        lockFreeQueueCore = lockFreeQueueCore.allocateNext();
                    } else {
                        if (!STATE_UPDATER.compareAndSet(lockFreeQueueCore, j2, (j2 & ~0x3fffffffL) | j)) {
                            continue;
                        }
                        lockFreeQueueCore.array.set(lockFreeQueueCore.mask & i4, null);
                        lockFreeQueueCore = null;
                    }
                    if (lockFreeQueueCore == null) {
                        return obj;
                    }
                }
            }
        }
    }
}
