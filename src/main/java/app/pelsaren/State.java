package app.pelsaren;

/**
 * Progress of a ComputingIterator. Ready: nextValue holds the next element; NotReady: the next
 * element is not computed yet; Done: no more elements; Failed: computeNext threw.
 */
public enum State {
    Ready,
    NotReady,
    Done,
    Failed
}
