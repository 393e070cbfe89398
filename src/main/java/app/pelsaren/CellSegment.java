package app.pelsaren;

/** SEGMENT_SIZE cells of a ChannelCore, linked in index order. */
public final class CellSegment {
    public final long id;
    final Object[] cells = new Object[ChannelConstants.SEGMENT_SIZE];
    CellSegment prev;
    CellSegment next;
    int cleanedSlots;

    public CellSegment(long id, CellSegment prev) {
        this.id = id;
        this.prev = prev;
    }

    /** A cell of this segment will not be used again. */
    public synchronized void onSlotCleaned() {
        this.cleanedSlots++;
    }

    /** Drops the link to the earlier segment, which no receive will visit again. */
    public void cleanPrev() {
        this.prev = null;
    }
}
