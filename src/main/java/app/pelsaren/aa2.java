/*
 * Pools spare x92 segments in a singly linked free list threaded through each segment's f field,
 * capped at 65536 bytes counted in x92.SIZE steps; recycle pushes a segment, and take pops one or
 * makes a new one when the list is empty, both under the class lock.
 */
package app.pelsaren;

/**
 * Keeps up to 64 KiB of unused x92 segments: recycle takes one back, take hands one out.
 */
public final class aa2 {
    private static x92 next;
    private static long byteCount;

    private aa2() {
    }

    public static synchronized void recycle(x92 segment) {
        if (segment.f != null || segment.g != null) {
            throw new IllegalArgumentException("segment is still linked");
        }
        // A full pool drops the segment instead of keeping it.
        if (byteCount + x92.SIZE > 65536L) {
            return;
        }
        byteCount += x92.SIZE;
        segment.f = next;
        segment.b = 0;
        segment.c = 0;
        next = segment;
    }

    public static synchronized x92 take() {
        x92 result = next;
        if (result == null) {
            return new x92();
        }
        next = result.f;
        result.f = null;
        byteCount -= x92.SIZE;
        return result;
    }
}
