package app.pelsaren;

import java.util.List;

/**
 * A sprite node's value curve: keys sorted by frame, the offset added to the node's clip frame
 * and the last frame the curve covers.
 */
public final class ValueCurve {
    public final List<CurvePoint> points;
    public final int frameOffset;
    public final int maxFrame;

    public ValueCurve(List<CurvePoint> points, int frameOffset, int maxFrame) {
        if (points.isEmpty()) throw new IllegalArgumentException("curve needs at least one point");
        this.points = points;
        this.frameOffset = frameOffset;
        this.maxFrame = maxFrame;
    }
}
