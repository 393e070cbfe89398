/*
 * Comparator over barcode-scanner Size values that ranks each one by the scorer's measureDistance
 * to one fixed target.
 */
package app.pelsaren;

import com.journeyapps.barcodescanner.Size;
import java.util.Comparator;

public final class ScoreComparator implements Comparator {
    public final BoundsCalculator scorer;
    public final Size target;

    public ScoreComparator(BoundsCalculator scorer, Size target) {
        this.scorer = scorer;
        this.target = target;
    }

    // Orders by descending distance to the target
    @Override
    public final int compare(Object objLhs, Object objRhs) {
        Size lhs = (Size) objLhs;
        Size rhs = (Size) objRhs;
        float lhsScore = this.scorer.measureDistance(lhs, this.target);
        // The arguments to Float.compare are swapped, so if lhs scores 2 and rhs scores 5 the
        // result is positive and rhs sorts first.
        return Float.compare(this.scorer.measureDistance(rhs, this.target), lhsScore);
    }
}
