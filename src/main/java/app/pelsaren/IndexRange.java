package app.pelsaren;

/** The ints from first to last inclusive (kotlin.ranges.IntRange's values), step 1. */
public final class IndexRange extends a21 {
    public IndexRange(int first, int last) {
        super(first, last, 1);
    }

    /** Hands on to kotlin's `until`: start up to but not including end. */
    public static IndexRange until(int start, int end) {
        kotlin.ranges.IntRange range = kotlin.ranges.RangesKt.until(start, end);
        return new IndexRange(range.getFirst(), range.getLast());
    }

    @Override
    public String toString() {
        return this.first + ".." + this.last;
    }
}
