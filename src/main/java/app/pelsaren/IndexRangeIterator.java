package app.pelsaren;

/** The int iterator of an IndexRange (see RangeIterator). */
public abstract class IndexRangeIterator extends RangeIterator {
}
