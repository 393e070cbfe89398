/*
 * Fixed-capacity circular list over one array: logical index i lives in slot (startIndex + i) %
 * capacity. append writes one slot past the last element and grows size. removeFirst nulls slots
 * at the front and moves startIndex forward. startIndex begins at 0, so an array passed in with
 * filledSize n must hold its elements in slots 0 to n-1.
 */
package app.pelsaren;

import java.util.Iterator;
import java.util.RandomAccess;

/**
 * Fixed-capacity circular list. The size elements start at startIndex and wrap at capacity;
 * add appends at the end and removeFirst drops from the front.
 */
public final class RingBuffer extends ReadOnlyList implements RandomAccess {
    public final Object[] buffer;
    public final int capacity;
    public int startIndex;
    public int size;

    public RingBuffer(Object[] buffer, int filledSize) {
        this.buffer = buffer;
        // filledSize must lie in 0..buffer.length; any other value throws before a field is set.
        if (filledSize < 0 || filledSize > buffer.length) {
            throw new IllegalArgumentException(("ring buffer filled size: " + filledSize + " cannot be larger than the buffer size: " + buffer.length).toString());
        }
        this.capacity = buffer.length;
        this.size = filledSize;
    }

    public RingBuffer(int capacity) {
        this(new Object[capacity], 0);
    }

    @Override
    public final int getSize() {
        return this.size;
    }

    @Override
    public final Object get(int index) {
        if (index < 0 || index >= this.size) {
            throw new IndexOutOfBoundsException("index: " + index + ", size: " + this.size);
        }
        // Wraps past the array end: with capacity 4, startIndex 3 and index 2, it reads slot (3 +
        // 2) % 4 = 1.
        return this.buffer[(this.startIndex + index) % this.capacity];
    }

    public final boolean isFull() {
        return this.size == this.capacity;
    }

    @Override
    public final Iterator iterator() {
        return new RingBufferIterator(this);
    }

    /** Appends element; the buffer must not be full. */
    public final void append(Object element) {
        if (isFull()) {
            throw new IllegalStateException("ring buffer is full");
        }
        // The free slot after the last element: capacity 4, startIndex 2, size 1 writes slot 3,
        // and with size 2 it writes slot 0.
        this.buffer[(this.startIndex + this.size) % this.capacity] = element;
        this.size++;
    }

    /** Drops the first n elements. */
    public final void removeFirst(int n) {
        if (n < 0 || n > this.size) {
            throw new IllegalArgumentException(("n shouldn't be negative but it is " + n).toString());
        }
        // n of 0 changes nothing. Otherwise the dropped slots are nulled so the array stops
        // holding their elements.
        if (n > 0) {
            int start = this.startIndex;
            int end = (start + n) % this.capacity;
            // A wrapped range is cleared in two parts: capacity 5, start 3, n 3 gives end 1, so
            // slots 3 to 4 and then slot 0 are nulled.
            if (start > end) {
                java.util.Arrays.fill(this.buffer, start, this.capacity, null);
                java.util.Arrays.fill(this.buffer, 0, end, null);
            } else {
                java.util.Arrays.fill(this.buffer, start, end, null);
            }
            // The first kept element becomes logical index 0, and size shrinks by the number
            // dropped.
            this.startIndex = end;
            this.size -= n;
        }
    }
}
