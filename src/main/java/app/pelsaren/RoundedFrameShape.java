/*
 * Shape for a membership card frame: a rounded rectangle with a half-circle notch cut from the
 * middle of the left and right edges. onResize rebuilds the frame path for each new size and must
 * run before draw has a path to paint. draw fills that path with the caller's paint and then
 * strokes it with a one-dp border.
 */
package app.pelsaren;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.shapes.Shape;

import com.lorlenix.pelsaren.ui.membership.MembershipActivity;

public final class RoundedFrameShape extends Shape {
    public final MembershipActivity activity;
    public final Path framePath = new Path();
    public final Path notchPath = new Path();
    public final Paint borderPaint;

    public RoundedFrameShape(MembershipActivity membershipActivity) {
        this.activity = membershipActivity;
        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        Paint paint = new Paint(1);
        paint.setColor(-923934);
        paint.setStyle(Paint.Style.STROKE);
        float iDp = membershipActivity.dp(1);
        paint.setStrokeWidth(iDp);
        this.borderPaint = paint;
    }

    @Override
    public final void draw(Canvas canvas, Paint paint) {
        d10.o(canvas, "canvas");
        d10.o(paint, "paint");
        Path path = this.framePath;
        canvas.drawPath(path, paint);
        canvas.drawPath(path, this.borderPaint);
    }

    // Rounded frame with a half-circle notch cut into the middle of each side.
    @Override
    public final void onResize(float width, float height) {
        // Insetting by half the stroke keeps the centred border stroke inside the bounds; for
        // example, a 3 px stroke insets the rectangle by 1.5 px on every side.
        float strokeWidth = this.borderPaint.getStrokeWidth() / 2;
        // Corners use a 14 dp radius, and each notch below uses a 5 dp radius.
        float iDp = this.activity.dp(14);
        MembershipActivity membershipActivity = this.activity;
        float f3 = iDp;
        float fDp = membershipActivity.dp(5);
        Path path = this.framePath;
        path.reset();
        path.addRoundRect(strokeWidth, strokeWidth, width - strokeWidth, height - strokeWidth, f3, f3, Path.Direction.CW);
        Path path2 = this.notchPath;
        path2.reset();
        float f4 = height / 2;
        Path.Direction direction = Path.Direction.CW;
        // Circles centred on x = 0 and x = width at mid-height overlap the frame only with their
        // inner halves.
        path2.addCircle(0.0f, f4, fDp, direction);
        path2.addCircle(width, f4, fDp, direction);
        // Subtracting the circles leaves the half-circle notches; notchPath is only scratch and is
        // cleared on each resize.
        path.op(path2, Path.Op.DIFFERENCE);
    }
}
