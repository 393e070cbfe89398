/*
 * Iterates lazily over values that a subclass produces in computeNext, with nextValue caching one
 * value between hasNext and next. hasNext sets state to Failed before calling computeNext and
 * returns true only if the subclass leaves state at Ready. A computeNext that throws or leaves
 * state unchanged therefore makes every later hasNext or next call throw IllegalArgumentException.
 */
package app.pelsaren;

import java.util.Iterator;
import java.util.NoSuchElementException;

public abstract class ComputingIterator implements Iterator, Marker8 {
    public abstract void computeNext();

    public State state = State.NotReady;
    public Object nextValue;

    @Override
    public final boolean hasNext() {
        if (state == State.Failed) throw new IllegalArgumentException("Failed requirement.".toString());
        switch (state.ordinal()) {
            case 0:
                return true;
            case 2:
                return false;
            default:
                state = State.Failed;
                computeNext();
                return state == State.Ready;
        }
    }

    @Override
    public final Object next() {
        if (!hasNext()) throw new NoSuchElementException();
        // Resetting to NotReady makes the next hasNext call computeNext again instead of handing
        // back the same cached value.
        state = State.NotReady;
        return nextValue;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
