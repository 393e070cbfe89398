/*
 * Orders objects by a list of key selectors: it compares by the first key and moves to the next
 * only on ties.
 */
package app.pelsaren;

import java.util.Comparator;

public final class SelectorComparator implements Comparator {
    public final SingleArgCallback[] selectors;

    public SelectorComparator(SingleArgCallback[] singleArgCallbackArr) {
        this.selectors = singleArgCallbackArr;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        SingleArgCallback[] selectors = this.selectors;
        CoreUtils.checkNotNullParameter(selectors, "$selectors");
        int result = 0;
        // the first selector whose values differ decides the order
        for (SingleArgCallback selector : selectors) {
            // Each selector must return a Comparable, or null as far as compareValues allows,
            // since both keys are cast before comparing.
            int cmp = CoreUtils.compareValues((Comparable) selector.invoke(obj), (Comparable) selector.invoke(obj2));
            if (cmp != 0) {
                result = cmp;
                break;
            }
        }
        // Returns 0 when every key ties or the selector array is empty.
        return result;
    }
}
