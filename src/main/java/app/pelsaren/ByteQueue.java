/*
 * Holds bytes in a circular doubly linked ring of Segment2 nodes taken from SegmentPool, where
 * head is the oldest segment and head.prev is the tail. Writes go through writableSegment, which
 * starts the ring or appends a fresh segment when the tail lacks room. Reads consume from
 * head.pos, and a drained head is unlinked with pop and returned to the pool. size must equal the
 * sum of limit - pos over all segments, so each read, write and skip adjusts it by exactly the
 * bytes it moves.
 */
package app.pelsaren;

import java.io.EOFException;

/**
 * A queue of bytes in segments: written at the tail, read from the head. size is the number of
 * readable bytes.
 */
public abstract class ByteQueue implements ReadableSource {
    public Segment2 head;
    public long size;

    /** A tail segment with room for at least minimumCapacity bytes. */
    public final Segment2 writableSegment(int minimumCapacity) {
        // A request above Segment2.SIZE could never fit in one segment, so it is rejected rather
        // than looping.
        if (minimumCapacity < 1 || minimumCapacity > Segment2.SIZE) {
            throw new IllegalArgumentException("unexpected capacity");
        }
        // For an empty queue, one segment whose prev and next point to itself forms the whole
        // ring.
        if (this.head == null) {
            Segment2 result = SegmentPool.take();
            this.head = result;
            result.prev = result;
            result.next = result;
            return result;
        }
        Segment2 tail = this.head.prev;
        // The tail is reused only if minimumCapacity bytes fit after limit; with limit at SIZE - 1
        // and minimumCapacity 2, a new segment is pushed after the tail and becomes the tail.
        if (tail.limit + minimumCapacity > Segment2.SIZE) {
            tail = tail.push(SegmentPool.take());
        }
        return tail;
    }

    public final void writeByte(int b) {
        Segment2 tail = writableSegment(1);
        // limit is the index of the first free byte in the tail, so the post-increment writes
        // there and advances it.
        tail.data[tail.limit++] = (byte) b;
        this.size += 1;
    }

    public final void write(byte[] source, int offset, int byteCount) {
        int end = offset + byteCount;
        while (offset < end) {
            Segment2 tail = writableSegment(1);
            // Fills the rest of the current tail; once it is full, the next writableSegment(1)
            // call appends a new segment.
            int toCopy = Math.min(end - offset, Segment2.SIZE - tail.limit);
            System.arraycopy(source, offset, tail.data, tail.limit, toCopy);
            offset += toCopy;
            tail.limit += toCopy;
        }
        this.size += byteCount;
    }

    public final byte readByte() {
        if (this.size == 0L) {
            throw en2.throwUnchecked(new EOFException());
        }
        Segment2 segment = this.head;
        byte b = segment.data[segment.pos++];
        this.size -= 1;
        // A fully read head is unlinked and recycled, and pop's result becomes the new head.
        if (segment.pos == segment.limit) {
            this.head = segment.pop();
            SegmentPool.recycle(segment);
        }
        return b;
    }

    /** Reads up to byteCount bytes into sink; -1 when empty. */
    public final int read(byte[] sink, int offset, int byteCount) {
        Segment2 segment = this.head;
        if (segment == null) {
            return -1;
        }
        // Copies only from the head segment, so it can return fewer than byteCount even when more
        // bytes are queued; readByteArray loops for that reason.
        int toCopy = Math.min(byteCount, segment.limit - segment.pos);
        System.arraycopy(segment.data, segment.pos, sink, offset, toCopy);
        segment.pos += toCopy;
        this.size -= toCopy;
        if (segment.pos == segment.limit) {
            this.head = segment.pop();
            SegmentPool.recycle(segment);
        }
        return toCopy;
    }

    public final byte[] readByteArray(long byteCount) {
        // The result must fit in a Java array, whose length is an int.
        if (byteCount < 0 || byteCount > Integer.MAX_VALUE) {
            throw new IllegalArgumentException("byteCount: " + byteCount);
        }
        // Checking size first keeps the loop below from meeting an empty queue, since every read
        // call then copies at least one byte. A byteCount of 0 returns an empty array.
        if (this.size < byteCount) {
            throw en2.throwUnchecked(new EOFException());
        }
        byte[] result = new byte[(int) byteCount];
        int offset = 0;
        while (offset < result.length) {
            offset += read(result, offset, result.length - offset);
        }
        return result;
    }

    /** Drops byteCount bytes from the head. */
    public final void skip(long byteCount) {
        while (byteCount > 0) {
            Segment2 segment = this.head;
            if (segment == null) {
                throw en2.throwUnchecked(new EOFException());
            }
            // The int cast cannot overflow because the minimum is at most the bytes left in one
            // segment.
            int toSkip = (int) Math.min(byteCount, segment.limit - segment.pos);
            this.size -= toSkip;
            byteCount -= toSkip;
            segment.pos += toSkip;
            if (segment.pos == segment.limit) {
                this.head = segment.pop();
                SegmentPool.recycle(segment);
            }
        }
    }

    public final void clear() {
        // Skipping everything also returns every segment to SegmentPool and leaves head null.
        skip(this.size);
    }

    public final boolean exhausted() {
        return this.size == 0L;
    }
}
