/*
 * Abstract drawing step in which each instance owns its own matrix, while one static matrix is
 * shared by every instance.
 */
package app.pelsaren;

import android.graphics.Canvas;
import android.graphics.Matrix;

public abstract class CanvasDrawOp {
   public static final Matrix SHARED_MATRIX = new Matrix();
   public final Matrix matrix = new Matrix();

   public abstract void draw(Matrix matrix, Transform transform, int alpha, Canvas canvas);
}
