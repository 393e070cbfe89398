/*
 * Wraps a drawable and passes drawing, hotspot, state and visibility calls through only while
 * enabled is true. While it is false, the wrapper draws nothing and reports that neither state nor
 * visibility changed. enabled starts out false, so the wrapper stays inert until a caller sets it.
 */
package app.pelsaren;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.appcompat.graphics.drawable.DrawableWrapperCompat;

public final class ConditionalRippleDrawable extends DrawableWrapperCompat {
    // draws and takes state changes only while enabled
    public boolean enabled;

    public ConditionalRippleDrawable(Drawable drawable) {
        super(drawable);
    }

    @Override
    public final void draw(Canvas canvas) {
        if (this.enabled) {
            super.draw(canvas);
        }
    }

    @Override
    public final void setHotspot(float x, float y) {
        if (this.enabled) {
            super.setHotspot(x, y);
        }
    }

    @Override
    public final void setHotspotBounds(int left, int top, int right, int bottom) {
        if (this.enabled) {
            super.setHotspotBounds(left, top, right, bottom);
        }
    }

    @Override
    public final boolean setState(int[] stateSet) {
        // The state goes straight to the wrapped drawable, and its result is returned.
        return this.enabled ? getDrawable().setState(stateSet) : false;
    }

    @Override
    public final boolean setVisible(boolean visible, boolean restart) {
        return this.enabled ? super.setVisible(visible, restart) : false;
    }
}
