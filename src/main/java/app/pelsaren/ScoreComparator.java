package app.pelsaren;

import java.util.Comparator;

public final class ScoreComparator implements Comparator {
    public final BoundsCalculator scorer;
    public final Size2 target;

    public ScoreComparator(BoundsCalculator scorer, Size2 target) {
        this.scorer = scorer;
        this.target = target;
    }

    // Orders by descending distance to the target
    @Override
    public final int compare(Object objLhs, Object objRhs) {
        Size2 lhs = (Size2) objLhs;
        Size2 rhs = (Size2) objRhs;
        float lhsScore = this.scorer.measureDistance(lhs, this.target);
        // Passing rhs first reverses the order. For example, with distances 3 and 5, the 5 sorts
        // first.
        return Float.compare(this.scorer.measureDistance(rhs, this.target), lhsScore);
    }
}
