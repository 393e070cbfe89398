/*
 * InsetDrawable that reports -1 as its minimum width and height and false from getPadding, in
 * place of the inset-based values InsetDrawable computes.
 */
package app.pelsaren;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;

public final class ZeroMinSizeInsetDrawable extends InsetDrawable {
    @Override
    public final int getMinimumHeight() {
        return -1;
    }

    @Override
    public final int getMinimumWidth() {
        return -1;
    }

    @Override
    public final boolean getPadding(Rect outPadding) {
        // outPadding is left untouched, so the caller keeps whatever the Rect held before.
        return false;
    }

    public ZeroMinSizeInsetDrawable(Drawable dr, int i, int i2, int i3, int i4) {
        super(dr, i, i2, i3, i4);
    }
}
