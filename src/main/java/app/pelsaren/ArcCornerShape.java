/*
 * Appends an elliptical arc to a path in the shape's own untransformed space, then maps the whole
 * path back.
 */
package app.pelsaren;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

public final class ArcCornerShape extends nb2 {
    public static final RectF ARC_BOUNDS;
    public float startAngle;
    public float sweepAngle;
    public final float left;
    public final float top;
    public final float right;
    public final float bottom;

    public ArcCornerShape(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public final void a(Matrix matrix, Path path) {
        // The inverse of matrix is written into the inherited field a and applied to the path. The
        // arc is then added using the fixed bounds and the current angles, and the matrix is
        // reapplied so the earlier segments return to their place.
        matrix.invert(this.a);
        path.transform(this.a);
        ARC_BOUNDS.set(this.left, this.top, this.right, this.bottom);
        path.arcTo(ARC_BOUNDS, this.startAngle, this.sweepAngle, false);
        path.transform(matrix);
    }

    static {
        ARC_BOUNDS = new RectF();
    }
}
