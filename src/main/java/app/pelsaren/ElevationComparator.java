package app.pelsaren;

import java.io.Serializable;
import java.util.Comparator;

public final class ElevationComparator implements Serializable, Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        // Orders by estimated module size ascending. Float.compare puts NaN last and -0.0 before 0.0.
        FinderPattern p1 = (FinderPattern) o1;
        FinderPattern p2 = (FinderPattern) o2;
        return Float.compare(p1.estimatedModuleSize, p2.estimatedModuleSize);
    }
}
