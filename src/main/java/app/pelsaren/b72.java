package app.pelsaren;

import java.util.Comparator;

/**
 * Reverse natural-order comparator, the counterpart of rk1; values that are not Comparable throw
 * ClassCastException.
 */
public final class b72 implements Comparator {
    public static final b72 a = new b72();

    @Override
    public final Comparator reversed() {
        return rk1.a;
    }

    @Override
    public final int compare(Object first, Object second) {
        Comparable comparable = (Comparable) first;
        Comparable comparable2 = (Comparable) second;
        return comparable2.compareTo(comparable);
    }
}
