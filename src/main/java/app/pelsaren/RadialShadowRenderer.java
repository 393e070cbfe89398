/*
 * Draws one arc-shaped corner's shadow as a pie wedge filled with a radial gradient. It rewrites
 * Transform's shared color and stop arrays and its scratch path in place on every call, so none of
 * them keep values between draws.
 */
package app.pelsaren;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

public final class RadialShadowRenderer extends CanvasDrawOp {
    public final ArcCornerShape state;

    public RadialShadowRenderer(ArcCornerShape arcCornerShape) {
        this.state = arcCornerShape;
    }

    @Override
    public final void draw(Matrix matrix, Transform transform, int shadowSize, Canvas canvas) {
        boolean negativeSweep;
        ArcCornerShape arcCornerShape = this.state;
        float startAngle = arcCornerShape.startAngle;
        float sweepAngle = arcCornerShape.sweepAngle;
        RectF rectF = new RectF(arcCornerShape.left, arcCornerShape.top, arcCornerShape.right, arcCornerShape.bottom);
        transform.getClass();
        if (sweepAngle < 0.0f) {
            negativeSweep = true;
        } else {
            negativeSweep = false;
        }
        Path path = transform.scratchPath;
        int[] colors = Transform.CORNER_COLORS;
        // A negative sweep reverses the color order and skips both the wedge path and the inset. A
        // positive sweep builds a closed wedge from the center along the arc and then grows the
        // bounds by shadowSize on every side.
        if (negativeSweep) {
            colors[0] = 0;
            colors[1] = transform.endColor;
            colors[2] = transform.middleColor;
            colors[3] = transform.startColor;
        } else {
            path.rewind();
            path.moveTo(rectF.centerX(), rectF.centerY());
            path.arcTo(rectF, startAngle, sweepAngle);
            path.close();
            float inset = -shadowSize;
            rectF.inset(inset, inset);
            colors[0] = 0;
            colors[1] = transform.startColor;
            colors[2] = transform.middleColor;
            colors[3] = transform.endColor;
        }
        float width = rectF.width() / 2.0f;
        // A zero or negative radius draws nothing, which also keeps the division below from using
        // zero.
        if (width <= 0.0f) {
            return;
        }
        // The inner stop marks where the shadow band begins. For example, radius 20 and shadowSize
        // 5 give 1 - 5/20 = 0.75, and the middle stop falls halfway to the edge at 0.875.
        float innerStop = 1.0f - (shadowSize / width);
        float[] positions = Transform.CORNER_POSITIONS;
        positions[1] = innerStop;
        positions[2] = ((1.0f - innerStop) / 2.0f) + innerStop;
        RadialGradient radialGradient = new RadialGradient(rectF.centerX(), rectF.centerY(), width, colors, positions, Shader.TileMode.CLAMP);
        Paint paint = transform.cornerPaint;
        paint.setShader(radialGradient);
        canvas.save();
        canvas.concat(matrix);
        // The circular gradient is scaled vertically by height/width so that it follows an oval
        // corner.
        canvas.scale(1.0f, rectF.height() / rectF.width());
        if (!negativeSweep) {
            // For positive sweeps the original wedge is excluded from the clip, so the arc drawn
            // next can only land in the band added by the inset.
            canvas.clipPath(path, Region.Op.DIFFERENCE);
            canvas.drawPath(path, transform.clearPaint);
        }
        canvas.drawArc(rectF, startAngle, sweepAngle, true, paint);
        canvas.restore();
    }
}
