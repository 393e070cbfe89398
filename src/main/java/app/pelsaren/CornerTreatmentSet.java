/*
 * Holds one RectMeasurer per corner of a shape, plus a shared zero-size FixedCornerSize constant.
 */
package app.pelsaren;

public final class CornerTreatmentSet {
    public static final FixedCornerSize ZERO_SIZE = new FixedCornerSize(0.0f);
    public final RectMeasurer bottomRight;
    public final RectMeasurer bottomLeft;
    public final RectMeasurer topRight;
    public final RectMeasurer topLeft;

    /**
     * Parameter order is top-left, bottom-left, top-right, bottom-right, which differs from the
     * field order, so callers must follow the parameters.
     */
    public CornerTreatmentSet(RectMeasurer rectMeasurer, RectMeasurer rectMeasurer2, RectMeasurer rectMeasurer3, RectMeasurer rectMeasurer4) {
        this.topLeft = rectMeasurer;
        this.topRight = rectMeasurer3;
        this.bottomRight = rectMeasurer4;
        this.bottomLeft = rectMeasurer2;
    }
}
