/*
 * Keeps a process-wide free list of Segment2 buffers, chained through their next field, and every
 * access is synchronized on the class. take pops a segment or allocates a new one, and recycle
 * pushes a segment unless the pool is full.
 */
package app.pelsaren;

/**
 * Keeps up to 64 KiB of unused segments for reuse.
 */
public final class SegmentPool {
    private static final long MAX_SIZE = 65536L;
    private static Segment2 next;
    private static long byteCount;

    private SegmentPool() {
    }

    public static synchronized Segment2 take() {
        Segment2 result = next;
        if (result == null) {
            return new Segment2();
        }
        next = result.next;
        result.next = null;
        byteCount -= Segment2.SIZE;
        return result;
    }

    public static synchronized void recycle(Segment2 segment) {
        // Only unlinked segments are accepted, because next is reused to chain the pool.
        if (segment.next != null || segment.prev != null) {
            throw new IllegalArgumentException("segment is still linked");
        }
        // With SIZE 8192 and MAX_SIZE 65536, at most eight segments are kept; a ninth is dropped
        // for the garbage collector.
        if (byteCount + Segment2.SIZE > MAX_SIZE) {
            return;
        }
        byteCount += Segment2.SIZE;
        segment.next = next;
        segment.pos = 0;
        segment.limit = 0;
        next = segment;
    }
}
