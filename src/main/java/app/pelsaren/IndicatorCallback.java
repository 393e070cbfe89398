/*
 * Drawable target whose reaction depends on mode, fixed at construction. On load, modes 0 and 1
 * treat view as a dh and act on it, and any other mode treats view as a MaterialCheckBox and tints
 * the drawable with its list o. On clear, only mode 2 acts, tinting with a single color picked
 * from o. view must be the type its mode expects, or the cast throws ClassCastException.
 */
package app.pelsaren;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.checkbox.MaterialCheckBox;

public final class IndicatorCallback extends DrawableTarget {
    public final int mode;
    public final View view;

    public IndicatorCallback(View view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void onDrawableCleared(Drawable drawable) {
        switch (this.mode) {
            case 2:
                MaterialCheckBox materialCheckBox = (MaterialCheckBox) this.view;
                ColorStateList tintList = materialCheckBox.o;
                // A null o skips tinting entirely.
                if (tintList != null) {
                    // Picks the color of o for state s, falling back to o's default color when s
                    // has no entry, and passes it to DrawableTintUtils.g.
                    DrawableTintUtils.g(drawable, tintList.getColorForState(materialCheckBox.s, tintList.getDefaultColor()));
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onDrawableLoaded(Drawable drawable) {
        int mode = this.mode;
        View view = this.view;
        switch (mode) {
            case 0:
                dh progressIndicator = (dh) view;
                // Indeterminate is turned off first, then a is called with the view's own fields b
                // and c.
                progressIndicator.setIndeterminate(false);
                progressIndicator.a(progressIndicator.b, progressIndicator.c);
                return;
            case 1:
                dh progressIndicator2 = (dh) view;
                // Visibility is changed to h only while g is false.
                if (!progressIndicator2.g) {
                    progressIndicator2.setVisibility(progressIndicator2.h);
                    return;
                }
                return;
            default:
                // Every mode other than 0 and 1 lands here, not only mode 2.
                ColorStateList colorStateList = ((MaterialCheckBox) view).o;
                if (colorStateList != null) {
                    DrawableTintUtils.h(drawable, colorStateList);
                    return;
                }
                return;
        }
    }
}
