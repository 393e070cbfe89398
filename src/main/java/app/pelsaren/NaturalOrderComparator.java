/*
 * Shared comparator that sorts Comparables in ascending order; reversed() returns the shared
 * descending comparator instead of wrapping this one.
 */
package app.pelsaren;

import java.util.Comparator;

/**
 * Orders Comparables ascending. Null elements are rejected.
 */
public final class NaturalOrderComparator implements Comparator {

    public static final NaturalOrderComparator INSTANCE = new NaturalOrderComparator();

    @Override
    public final int compare(Object obj, Object obj2) {
        Comparable comparable = (Comparable) obj;
        Comparable comparable2 = (Comparable) obj2;
        // The casts run first, so a non-Comparable fails with ClassCastException before these
        // checks, while a null passes the cast and fails here.
        AppHelper.checkNotNullParameter(comparable, "a");
        AppHelper.checkNotNullParameter(comparable2, "b");
        return comparable.compareTo(comparable2);
    }

    @Override
    public final Comparator reversed() {
        return ReverseNaturalComparator.INSTANCE;
    }
}
