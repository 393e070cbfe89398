package app.pelsaren;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * A drawable that the loader hands out but does not own: each get() is a new drawable from its
 * constant state (or the drawable itself when it has none), and reset() frees nothing. kind is
 * the merged-class selector of the callers.
 */
public final class DrawableHolder implements ItemSource2 {
    public final Drawable drawable;
    public final int kind;

    public DrawableHolder(Drawable drawable, int kind) {
        if (drawable == null) {
            throw new NullPointerException("Argument must not be null");
        }
        this.drawable = drawable;
        this.kind = kind;
    }

    @Override
    public Object get() {
        Drawable.ConstantState state = drawable.getConstantState();
        return state == null ? drawable : state.newDrawable();
    }

    @Override
    public Class type() {
        return drawable.getClass();
    }

    @Override
    public int size() {
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            return Math.max(1, BitmapUtils.byteSize(bitmap));
        }
        // Other drawables have no known byte size.
        return 1;
    }

    @Override
    public void reset() {
    }
}
