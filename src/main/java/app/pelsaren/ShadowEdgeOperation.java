/*
 * Draws a shadow strip along the segment from a start point to an edge point. The canvas is
 * rotated and moved so the segment lies on the x axis. A rectangle as long as the segment and i
 * pixels thick is then filled with a three-colour vertical gradient taken from the transform.
 */
package app.pelsaren;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

public final class ShadowEdgeOperation extends CanvasDrawOp {
    public final InvertedLineEdge edge;
    public final float startX;
    public final float startY;

    public ShadowEdgeOperation(InvertedLineEdge invertedLineEdge, float f, float f2) {
        this.edge = invertedLineEdge;
        this.startX = f;
        this.startY = f2;
    }

    public final float getAngle() {
        InvertedLineEdge invertedLineEdge = this.edge;
        // Takes the arc tangent of the segment's slope in degrees; for example, start (0,0) and
        // edge (10,10) give atan(1) = 45.
        return (float) Math.toDegrees(Math.atan((invertedLineEdge.y - this.startY) / (invertedLineEdge.x - this.startX)));
    }

    @Override
    public final void draw(Matrix matrix, Transform transform, int i, Canvas canvas) {
        InvertedLineEdge invertedLineEdge = this.edge;
        float f = invertedLineEdge.y;
        float f2 = this.startY;
        float f3 = invertedLineEdge.x;
        float f4 = this.startX;
        // The segment length becomes the rectangle's width along the rotated x axis; a (3,4)
        // offset gives 5.
        float fHypot = (float) Math.hypot(f - f2, f3 - f4);
        RectF rectF = new RectF(0.0f, 0.0f, fHypot, 0.0f);
        Matrix matrix2 = this.matrix;
        matrix2.set(matrix);
        // Pre-operations apply in local space, so the rectangle is first rotated, then moved to
        // the start point, then mapped by the incoming matrix.
        matrix2.preTranslate(f4, f2);
        matrix2.preRotate(getAngle());
        transform.getClass();
        // The rectangle becomes i tall and shifts up by i, so it spans y from -i to 0, on the
        // negative side of the line.
        rectF.bottom += i;
        rectF.offset(0.0f, -i);
        // The shared static colour array is overwritten on every draw, so the gradient runs from
        // endColor at the far edge to startColor along the line.
        int[] iArr = Transform.EDGE_COLORS;
        iArr[0] = transform.endColor;
        iArr[1] = transform.middleColor;
        iArr[2] = transform.startColor;
        Paint paint = transform.edgePaint;
        paint.setShader(new LinearGradient(rectF.left, rectF.top, rectF.left, rectF.bottom, iArr, Transform.EDGE_POSITIONS, Shader.TileMode.CLAMP));
        // save and restore keep the concatenated matrix from affecting later drawing on the
        // canvas.
        canvas.save();
        canvas.concat(matrix2);
        canvas.drawRect(rectF, paint);
        canvas.restore();
    }
}
