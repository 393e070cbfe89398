package app.pelsaren;

import java.io.Serializable;
import java.util.Comparator;

public final class ElevationComparator implements Serializable, Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        // Orders by field c ascending. Float.compare puts NaN last and -0.0 before 0.0.
        tk0 p1 = (tk0) o1;
        tk0 p2 = (tk0) o2;
        return Float.compare(p1.c, p2.c);
    }
}
