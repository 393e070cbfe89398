package app.pelsaren;

import android.graphics.Matrix;
import android.graphics.Path;

/**
 * A shape path operation whose add step is a(matrix, path); a is also its scratch inverse.
 */
public abstract class nb2 extends LineEdgeTreatment {
    public final Matrix a = this.inverse;

    public abstract void a(Matrix matrix, Path path);

    @Override
    public final void addEdge(Matrix matrix, Path path) {
        a(matrix, path);
    }
}
