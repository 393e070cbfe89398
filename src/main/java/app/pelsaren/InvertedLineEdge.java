/*
 * Appends a line whose end point x, y is in untransformed coordinates. The path is mapped back
 * through the inverse of the matrix, extended, and then mapped forward again.
 */
package app.pelsaren;

import android.graphics.Matrix;
import android.graphics.Path;

public final class InvertedLineEdge extends LineEdgeTreatment {
   public float x;
   public float y;

   @Override
   public final void addEdge(Matrix matrix, Path path) {
      matrix.invert(this.inverse);
      path.transform(this.inverse);
      path.lineTo(this.x, this.y);
      path.transform(matrix);
   }
}
