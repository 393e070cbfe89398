package app.pelsaren;

/** One key of a node's value curve: the clip frame and the value there (-1..1). */
public final class CurvePoint {
    public final int frame;
    public final float value;

    public CurvePoint(int frame, float value) {
        this.frame = frame;
        this.value = value;
    }
}
