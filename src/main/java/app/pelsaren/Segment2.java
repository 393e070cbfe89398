package app.pelsaren;

/**
 * A piece of a buffer: data[pos, limit) holds the readable bytes. Segments of a buffer form a
 * circular doubly linked list.
 */
public final class Segment2 {
    public static final int SIZE = 8192;
    public final byte[] data;
    public int pos;
    public int limit;
    public Segment2 next;
    public Segment2 prev;

    public Segment2() {
        this.data = new byte[SIZE];
    }

    /** Removes this segment from its list and returns the one after it, or null if it was alone. */
    public final Segment2 pop() {
        Segment2 result = this.next != this ? this.next : null;
        if (this.prev != null) {
            this.prev.next = this.next;
        }
        if (this.next != null) {
            this.next.prev = this.prev;
        }
        this.next = null;
        this.prev = null;
        return result;
    }

    /** Inserts segment after this one and returns it. */
    public final Segment2 push(Segment2 segment) {
        segment.prev = this;
        segment.next = this.next;
        this.next.prev = segment;
        this.next = segment;
        return segment;
    }
}
