/*
 * Keeps bytes in a circular chain of pooled segments: the head is where reads start, head.g is the
 * tail where writes go, and f links each segment to the next. write fills the tail and raises b.
 * read and skip consume from the head, lower b and return emptied segments to the aa2 pool. f
 * copies a range out without consuming it. w drains bytes into another kk through a scratch array.
 */
package app.pelsaren;

import java.io.EOFException;

/**
 * A byte buffer in x92 segments: a is the head, b the number of readable bytes.
 */
public final class kk implements hd2 {
    public x92 a;
    public long b;

    /**
     * Returns a segment with room for minimumCapacity more bytes after its limit c. On an empty
     * buffer it takes a fresh segment and points both links at itself, making a ring of one.
     * Otherwise it reuses the tail, or pushes a new segment after the tail if the tail is too
     * full.
     */
    private x92 writable(int minimumCapacity) {
        if (this.a == null) {
            x92 result = aa2.take();
            this.a = result;
            result.g = result;
            result.f = result;
            return result;
        }
        x92 tail = this.a.g;
        if (tail.c + minimumCapacity > x92.SIZE) {
            tail = tail.push(aa2.take());
        }
        return tail;
    }

    public final void write(byte[] source, int offset, int byteCount) {
        int end = offset + byteCount;
        // Each pass fills only the tail's free space, so a write larger than one segment spreads
        // over several segments, and b is raised once at the end.
        while (offset < end) {
            x92 tail = writable(1);
            int toCopy = Math.min(end - offset, x92.SIZE - tail.c);
            System.arraycopy(source, offset, tail.a, tail.c, toCopy);
            offset += toCopy;
            tail.c += toCopy;
        }
        this.b += byteCount;
    }

    /** Reads up to byteCount bytes into sink; -1 when empty. */
    public final int read(byte[] sink, int offset, int byteCount) {
        x92 segment = this.a;
        if (segment == null) {
            return -1;
        }
        // Only the head segment is read, so fewer than byteCount bytes may come back even when
        // more are buffered; w loops for that reason.
        int toCopy = Math.min(byteCount, segment.c - segment.b);
        System.arraycopy(segment.a, segment.b, sink, offset, toCopy);
        segment.b += toCopy;
        this.b -= toCopy;
        if (segment.b == segment.c) {
            this.a = segment.pop();
            aa2.recycle(segment);
        }
        return toCopy;
    }

    /** Drops byteCount bytes from the head. */
    public final void skip(long byteCount) {
        while (byteCount > 0) {
            x92 segment = this.a;
            if (segment == null) {
                // Skipping past the end throws EOFException after b has already been lowered for
                // the bytes dropped before it.
                throw en2.throwUnchecked(new EOFException());
            }
            int toSkip = (int) Math.min(byteCount, segment.c - segment.b);
            this.b -= toSkip;
            byteCount -= toSkip;
            segment.b += toSkip;
            if (segment.b == segment.c) {
                this.a = segment.pop();
                aa2.recycle(segment);
            }
        }
    }

    /** Drops every byte. */
    public final void a() {
        skip(this.b);
    }

    /** Copies byteCount bytes starting at offset into out, leaving this buffer unchanged. */
    public final kk f(kk out, long offset, long byteCount) {
        if (offset < 0 || byteCount < 0 || offset + byteCount > this.b) {
            throw new IllegalArgumentException("offset " + offset + " byteCount " + byteCount + " size " + this.b);
        }
        x92 segment = this.a;
        while (byteCount > 0) {
            int available = segment.c - segment.b;
            // Whole segments that lie before offset are stepped over. After the first copy offset
            // is 0, so each later segment is copied from its start.
            if (offset >= available) {
                offset -= available;
                segment = segment.f;
                continue;
            }
            int start = (int) (segment.b + offset);
            int toCopy = (int) Math.min(byteCount, segment.c - start);
            out.write(segment.a, start, toCopy);
            byteCount -= toCopy;
            offset = 0;
            segment = segment.f;
        }
        return this;
    }

    @Override
    public final long w(kk sink, long byteCount) {
        if (byteCount < 0) {
            throw new IllegalArgumentException("byteCount < 0: " + byteCount);
        }
        if (this.b == 0L) {
            return -1L;
        }
        long count = Math.min(byteCount, this.b);
        byte[] chunk = new byte[x92.SIZE];
        long left = count;
        while (left > 0) {
            int n = read(chunk, 0, (int) Math.min(left, chunk.length));
            sink.write(chunk, 0, n);
            left -= n;
        }
        return count;
    }

    @Override
    public final en2 d() {
        return Timeout.d;
    }

    @Override
    public final void close() {
    }
}
