package app.pelsaren;

import android.graphics.Matrix;
import android.graphics.Path;

/**
 * One operation of a shape path (a line or an arc) that adds itself to a Path under a transform.
 */
public abstract class LineEdgeTreatment {
    /** Scratch inverse of the transform, reused by each add. */
    public final Matrix inverse = new Matrix();

    public abstract void addEdge(Matrix matrix, Path path);

    public final void applyToPath(Matrix matrix, Path path) {
        addEdge(matrix, path);
    }
}
