/*
 * Draws the inherited shape, but when the shared ListSlice.clipBounds rectangle is non-empty, that
 * area is cut out of the drawing.
 */
package app.pelsaren;

import android.graphics.Canvas;

public final class ClippedCanvasDrawer extends BaseDrawer
{
    public ClippedCanvasDrawer(final DrawableState2 state) {
        super(state);
    }

    @Override
    public final void drawShape(final Canvas canvas) {
        if (ListSlice.clipBounds.isEmpty()) {
            super.drawShape(canvas);
        }
        else {
            // save and restore keep the clip-out to this call, so later drawing on the same canvas
            // is not clipped.
            canvas.save();
            canvas.clipOutRect(ListSlice.clipBounds);
            super.drawShape(canvas);
            canvas.restore();
        }
    }
}
