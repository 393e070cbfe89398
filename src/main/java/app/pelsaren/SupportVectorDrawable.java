/*
 * Drawable wrapper whose every call checks whether a platform VectorDrawable is held in
 * vectorState and, if so, passes the call on. Without one it draws nothing and answers fixed
 * values: alpha 255, translucent opacity, no intrinsic size and no constant state. Bounds and
 * state changes arrive through the Drawable callbacks and are copied to the held drawable, which
 * keeps its own bounds, state, tint and filter.
 */
package app.pelsaren;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;

/**
 * A vector drawable of the app's drawable loading: it draws through the platform VectorDrawable
 * it holds (vectorState), passing bounds, state, alpha, tint and filters on to it.
 */
public class SupportVectorDrawable extends Drawable {
    /**
     * May be null; every member checks it before use.
     */
    public VectorDrawable vectorState;

    @Override
    public void draw(Canvas canvas) {
        if (this.vectorState != null) {
            this.vectorState.draw(canvas);
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        if (this.vectorState != null) {
            // The held drawable keeps its own bounds, so without this copy it would keep drawing
            // at its old bounds.
            this.vectorState.setBounds(bounds);
        }
    }

    @Override
    public boolean isStateful() {
        return this.vectorState != null && this.vectorState.isStateful();
    }

    @Override
    protected boolean onStateChange(int[] state) {
        // Answers whether the held drawable's look changed, which the framework uses to decide
        // whether to redraw.
        return this.vectorState != null && this.vectorState.setState(state);
    }

    @Override
    public void setAlpha(int alpha) {
        if (this.vectorState != null) {
            this.vectorState.setAlpha(alpha);
        }
    }

    @Override
    public int getAlpha() {
        return this.vectorState != null ? this.vectorState.getAlpha() : 255;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (this.vectorState != null) {
            this.vectorState.setColorFilter(colorFilter);
        }
    }

    @Override
    public void setTintList(ColorStateList tint) {
        if (this.vectorState != null) {
            this.vectorState.setTintList(tint);
        }
    }

    @Override
    public void setTintMode(PorterDuff.Mode tintMode) {
        if (this.vectorState != null) {
            this.vectorState.setTintMode(tintMode);
        }
    }

    @Override
    public int getOpacity() {
        return this.vectorState != null ? this.vectorState.getOpacity() : android.graphics.PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        // -1 is the Drawable value for no intrinsic size, so layouts size the view from its
        // bounds.
        return this.vectorState != null ? this.vectorState.getIntrinsicWidth() : -1;
    }

    @Override
    public int getIntrinsicHeight() {
        return this.vectorState != null ? this.vectorState.getIntrinsicHeight() : -1;
    }

    @Override
    public ConstantState getConstantState() {
        // With no held drawable, null tells the framework that no copies can be made through a
        // constant state.
        return this.vectorState != null ? new VectorConstantState(this.vectorState.getConstantState()) : null;
    }
}
