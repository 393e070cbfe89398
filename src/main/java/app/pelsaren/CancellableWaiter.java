package app.pelsaren;

/** A waiter stored in a channel cell that must clean the cell when it is cancelled. */
public interface CancellableWaiter {
    void invokeOnCancellation(CellSegment segment, int index);
}
