/*
 * Prepares the canvas for subclasses that paint an indicator strip; drawItem and drawOverlay are
 * abstract and are not called here. draw moves the origin to the centre of the bounds, may mirror
 * or flip it, shifts it while either of state's two animators runs, and clips to the strip. It
 * then stores the width and the spec values scaled by the animation fraction on the instance.
 */
package app.pelsaren;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public abstract class IndicatorDrawer {

    public eh callback;

    public kd0 state;

    public abstract void drawItem(Canvas canvas, Paint paint, float start, float end, int alpha);

    public abstract void drawOverlay(Canvas canvas, Paint paint);

    public final void draw(Canvas canvas, Rect bounds, float animationDuration) {
        this.callback.a();

        IndicatorDrawer self = this;
        // draw requires this instance to be a y61 and its callback a j71; otherwise these casts
        // throw ClassCastException.
        y61 delegate = (y61) self;
        delegate.c = bounds.width();
        // The y offset max(0, (height - spec.a) / 2) keeps the strip at the bottom. For bounds 40
        // tall and spec.a 10, the origin lands 35 below the top, so the strip covers the last 10
        // pixels.
        j71 spec = (j71) delegate.callback;

        // 以绘制区域中心为原点
        canvas.translate(bounds.left + (bounds.width() / 2.0f), bounds.top + (bounds.height() / 2.0f) + Math.max(0.0f, (bounds.height() - spec.a) / 2.0f));
        if (spec.i) {
            canvas.scale(-1.0f, 1.0f);
        }

        ValueAnimator animator = delegate.state.d;
        // Flips vertically when animator d runs with spec.e equal to 1, or animator e runs with
        // spec.f equal to 2.
        if (animator == null || !animator.isRunning() || spec.e != 1) {
            ValueAnimator otherAnimator = delegate.state.e;
            if (otherAnimator != null && otherAnimator.isRunning() && spec.f == 2) {
                canvas.scale(1.0f, -1.0f);
            }
        } else {
            canvas.scale(1.0f, -1.0f);
        }

        ValueAnimator runningAnimator = delegate.state.d;
        // Both branches shift by the same amount, (fraction - 1) * spec.a / 2. With fraction 0.5
        // and spec.a 10 that is -2.5, and at fraction 1 there is no shift.
        if (runningAnimator == null || !runningAnimator.isRunning()) {
            ValueAnimator otherRunningAnimator = delegate.state.e;
            if (otherRunningAnimator != null && otherRunningAnimator.isRunning()) {
                canvas.translate(0.0f, ((1.0f - animationDuration) * (-spec.a)) / 2.0f);
            }
        } else {
            canvas.translate(0.0f, ((animationDuration - 1.0f) * spec.a) / 2.0f);
        }

        float width = delegate.c;
        float height = spec.a;
        float halfWidth = width / 2.0f;
        float halfHeight = height / 2.0f;
        // Clips to a rectangle of the stored width by spec.a, centred on the new origin.
        canvas.clipRect(-halfWidth, -halfHeight, halfWidth, halfHeight);

        delegate.d = spec.a * animationDuration;
        delegate.e = spec.b * animationDuration;
    }
}
