package app.pelsaren;

/**
 * Yields a ring buffer's elements starting at startIndex and wrapping at capacity, for the size
 * read at construction.
 */
public final class RingBufferIterator extends ComputingIterator {

    public final RingBuffer source;
    public int remaining;
    public int index;

    public RingBufferIterator(RingBuffer ringBuffer) {
        this.source = ringBuffer;
        this.remaining = ringBuffer.size();
        this.index = ringBuffer.startIndex;
    }

    @Override
    public final void computeNext() {
        int i = this.remaining;
        if (i == 0) {
            this.state = State.Done;
            return;
        }
        RingBuffer ringBuffer = this.source;
        Object obj = ringBuffer.buffer[this.index];
        this.nextValue = obj;
        this.state = State.Ready;
        // For example, with capacity 4, startIndex 3 and size 2, the indexes visited are 3 then 0,
        // and iteration then ends.
        this.index = (this.index + 1) % ringBuffer.capacity;
        this.remaining = i - 1;
    }
}
