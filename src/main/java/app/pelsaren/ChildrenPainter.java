/*
 * Draws a group of operations as one: each child operation in the list is drawn in list order onto
 * the same canvas, with the renderer and int passed through.
 */
package app.pelsaren;

import android.graphics.Canvas;
import android.graphics.Matrix;

import java.util.ArrayList;
import java.util.List;

public final class ChildrenPainter extends CanvasDrawOp {
    public final List children;
    public final Matrix matrix2;

    public ChildrenPainter(ArrayList list, Matrix matrix) {
        super();
        this.children = list;
        this.matrix2 = matrix;
    }

    @Override
    public final void draw(Matrix matrix, Transform renderer, int i, Canvas canvas) {
        // The matrix passed in is ignored; every child is drawn with the matrix fixed at
        // construction.
        for (CanvasDrawOp operation : (List<CanvasDrawOp>) this.children) {
            operation.draw(this.matrix2, renderer, i, canvas);
        }
    }
}
