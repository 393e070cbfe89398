package app.pelsaren;

/** Cell size and cell-state markers of ChannelCore. */
public final class ChannelConstants {
    /** Cells per segment. */
    public static final int SEGMENT_SIZE = 32;
    /** Waiter of a receive that does not wait (a try-receive). */
    public static final MarkerToken NO_WAITER = new MarkerToken("NO_WAITER");
    /** The receiver was stored in the cell: no element yet. */
    public static final MarkerToken SUSPEND = new MarkerToken("SUSPEND");
    /** The cell is broken; the receive moves on to the next index. */
    public static final MarkerToken FAILED = new MarkerToken("FAILED");
    /** The receiver had no waiter to store. */
    public static final MarkerToken SUSPEND_NO_WAITER = new MarkerToken("SUSPEND_NO_WAITER");
    /** An element was taken from the cell. */
    static final MarkerToken TAKEN = new MarkerToken("TAKEN");

    private ChannelConstants() {
    }
}
