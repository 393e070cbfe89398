/*
 * Orders Comparable values in descending natural order.
 */
package app.pelsaren;

import java.util.Comparator;

public final class ReverseNaturalComparator implements Comparator {

    public static final ReverseNaturalComparator INSTANCE = new ReverseNaturalComparator();

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        Comparable comparable = (Comparable) obj;
        Comparable comparable2 = (Comparable) obj2;
        AppHelper.checkNotNullParameter(comparable, "a");
        AppHelper.checkNotNullParameter(comparable2, "b");
        // The arguments are swapped: compare(1, 2) returns 2.compareTo(1), a positive value, so 2
        // sorts first.
        return comparable2.compareTo(comparable);
    }

    @Override // java.util.Comparator
    public final Comparator reversed() {
        // Reversing descending order gives back the natural-order comparator instance.
        return NaturalOrderComparator.INSTANCE;
    }
}
