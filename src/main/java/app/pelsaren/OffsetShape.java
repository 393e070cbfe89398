/*
 * RectMeasurer decorator that adds a fixed offset to another shape's measurement and clamps the
 * result at zero. Nested offsets are folded into one wrapper.
 */
package app.pelsaren;

import android.graphics.RectF;

import java.util.Arrays;

public final class OffsetShape implements RectMeasurer {
    public final RectMeasurer shape;
    public final float offset;

    /**
     * Example: new OffsetShape(2, new OffsetShape(3, s)) stores shape s with offset 5. That makes
     * it equal to new OffsetShape(5, s).
     */
    public OffsetShape(float offset, RectMeasurer shape) {
        RectMeasurer inner = shape;
        float sum = offset;
        // Collapse nested offsets into a single wrapper around the innermost shape.
        while (inner instanceof OffsetShape) {
            sum += ((OffsetShape)inner).offset;
            inner = ((OffsetShape)inner).shape;
        }
        this.shape = inner;
        this.offset = sum;
    }

    @Override
    public float measureRect(RectF rect) {
        // Example: the inner shape measures 4 and the offset is -6, giving 0 rather than -2.
        return Math.max(0.0f, this.shape.measureRect(rect) + this.offset);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof OffsetShape)) return false;
        OffsetShape that = (OffsetShape)other;

        if (!this.shape.equals(that.shape)) return false;
        return (this.offset == that.offset);
    }

    @Override
    public int hashCode() {
        Object[] values = new Object[2];
        values[0] = this.shape;
        values[1] = Float.valueOf(this.offset);
        return Arrays.hashCode(values);
    }
}
