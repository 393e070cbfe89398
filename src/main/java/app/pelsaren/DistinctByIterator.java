/*
 * Lazily yields the elements of a source iterator, skipping any element whose selected key has
 * already been produced, so the first element for each key wins in source order.
 */
package app.pelsaren;

import java.util.HashSet;
import java.util.Iterator;

public final class DistinctByIterator extends ComputingIterator {
    public final Iterator source;
    public final SingleArgCallback keySelector;
    public final HashSet seenKeys;

    public DistinctByIterator(Iterator source, SingleArgCallback keySelector) {
        d10.o(source, "source");
        d10.o(keySelector, "keySelector");
        this.source = source;
        this.keySelector = keySelector;
        this.seenKeys = new HashSet();
    }

    @Override
    public final void computeNext() {
        while (this.source.hasNext()) {
            Object obj = this.source.next();
            // HashSet.add returns false for a key seen before, so only first occurrences become
            // the next value; keys compare by equals and hashCode.
            if (this.seenKeys.add(this.keySelector.invoke(obj))) {
                this.nextValue = obj;
                this.state = State.Ready;
                return;
            }
        }
        this.state = State.Done;
    }
}
