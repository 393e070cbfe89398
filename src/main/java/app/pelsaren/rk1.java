/*
 * Natural-order comparator shared as the singleton a. It casts both arguments to Comparable and
 * returns first.compareTo(second), and reversed() returns b72.a.
 */
package app.pelsaren;

import java.util.Comparator;

public final class rk1 implements Comparator {
    public static final rk1 a = new rk1();

    @Override
    public final Comparator reversed() {
        return b72.a;
    }

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        Comparable comparable = (Comparable) first;
        Comparable comparable2 = (Comparable) second;
        d10.o(comparable, "a");
        d10.o(comparable2, "b");
        return comparable.compareTo(comparable2);
    }
}
