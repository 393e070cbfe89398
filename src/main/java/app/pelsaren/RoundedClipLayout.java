/*
 * FrameLayout that clips its children to a rounded rectangle covering its whole area, rebuilding
 * the clip path on every size change.
 */
package app.pelsaren;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.widget.FrameLayout;

public class RoundedClipLayout extends FrameLayout {

    public final Path clipPath = new Path();

    public RoundedClipLayout(Context context) {
        super(context);
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        RuntimeHelpers.checkParameter(canvas, "canvas");
        // Save and restore keep the clip from affecting anything drawn on the canvas after the
        // children.
        int save = canvas.save();
        canvas.clipPath(this.clipPath);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }

    @Override
    public final void onSizeChanged(int i, int i2, int i3, int i4) {
        super.onSizeChanged(i, i2, i3, i4);
        Context context = getContext();
        RuntimeHelpers.checkExpression(context, "getContext(...)");
        // Children are clipped to a rectangle with 20dp rounded corners.
        float r1 = UiViews.dpToPx(context, 20);
        Path path = this.clipPath;
        // Resetting first keeps the rectangle from an earlier size out of the new path.
        path.reset();
        path.addRoundRect(0.0f, 0.0f, (float) i, (float) i2, r1, r1, Path.Direction.CW);
    }
}
