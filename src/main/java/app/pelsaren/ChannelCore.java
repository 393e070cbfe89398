package app.pelsaren;

import java.util.concurrent.atomic.AtomicLongFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * A channel of cells in linked segments, read by CallbackDispatcher3 (kind 22) when it closes and
 * drains TaskRunner2's queue. senders holds the send count in its low 60 bits and the closed flag
 * above them; receivers is the next index to receive.
 */
public final class ChannelCore {
    private static final long COUNT_MASK = 0xfffffffffffffffL;
    private static final long CLOSED = 1L << 60;

    public static final AtomicLongFieldUpdater<ChannelCore> receiversUpdater =
            AtomicLongFieldUpdater.newUpdater(ChannelCore.class, "receivers");
    public static final AtomicLongFieldUpdater<ChannelCore> sendersUpdater =
            AtomicLongFieldUpdater.newUpdater(ChannelCore.class, "senders");
    public static final AtomicReferenceFieldUpdater<ChannelCore, Object> receiveSegmentUpdater =
            AtomicReferenceFieldUpdater.newUpdater(ChannelCore.class, Object.class, "receiveSegment");

    private volatile long receivers;
    private volatile long senders;
    private volatile Object receiveSegment = new CellSegment(0L, null);
    private volatile Throwable closeCause;

    /** Closes for sending; false when already closed. */
    public boolean close(Throwable cause) {
        while (true) {
            long state = this.senders;
            if ((state & CLOSED) != 0L) {
                return false;
            }
            if (sendersUpdater.compareAndSet(this, state, state | CLOSED)) {
                this.closeCause = cause;
                return true;
            }
        }
    }

    /** Closed; for a receive also every sent element already received. */
    public boolean isClosed(long sendersState, boolean forReceive) {
        if ((sendersState & CLOSED) == 0L) {
            return false;
        }
        return !forReceive || this.receivers >= (sendersState & COUNT_MASK);
    }

    public Throwable closeCause() {
        return this.closeCause;
    }

    public long sendersCount() {
        return this.senders & COUNT_MASK;
    }

    /** The segment with this id, walking on from start; null when it was already left behind. */
    public synchronized CellSegment findSegment(long id, CellSegment start) {
        CellSegment segment = start;
        while (segment.id < id) {
            if (segment.next == null) {
                segment.next = new CellSegment(segment.id + 1, segment);
            }
            segment = segment.next;
        }
        if (segment.id != id) {
            return null;
        }
        receiveSegmentUpdater.set(this, segment);
        return segment;
    }

    /**
     * Takes the element in the cell. With no element yet and no send for this index, the waiter is
     * stored (SUSPEND); a cell whose send is missing is broken (FAILED).
     */
    public synchronized Object updateCell(CellSegment segment, int cell, long index, Object waiter) {
        Object value = segment.cells[cell];
        if (value != null && value != ChannelConstants.FAILED && value != ChannelConstants.TAKEN) {
            segment.cells[cell] = ChannelConstants.TAKEN;
            return value;
        }
        if (index >= sendersCount()) {
            if (waiter == null) {
                return ChannelConstants.SUSPEND_NO_WAITER;
            }
            segment.cells[cell] = waiter;
            return ChannelConstants.SUSPEND;
        }
        segment.cells[cell] = ChannelConstants.FAILED;
        return ChannelConstants.FAILED;
    }

    /** Capacity is unlimited, so a receive frees no buffer room for a waiting sender. */
    public void expandBuffer(long index) {
    }
}
