package app.pelsaren;

/** The int iterator of an IndexRange, read index by index (see RangeIterator). */
public abstract class IndexIterator extends IndexRangeIterator {
    public final int nextIndex() {
        return nextInt();
    }
}
