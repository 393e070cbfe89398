/*
 * Animator update callback whose work is picked by index. Index 0 invalidates the parent of a
 * wrapped ShadowHolder's view on every frame. Any other index applies the animated float as
 * elevation to a ShapeDrawable2 and to the app bar's drawable. The target and shadowDrawable
 * objects are cast differently in each branch, so the constructor arguments must match the index.
 */
package app.pelsaren;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.appbar.AppBarLayout;

import java.util.Iterator;

public final class AppBarElevationListener implements ValueAnimator.AnimatorUpdateListener {
    public final Object target;
    public final Object shadowDrawable;
    public final int index;

    public AppBarElevationListener(Object obj, int i, Object obj2) {
        this.index = i;
        this.target = obj;
        this.shadowDrawable = obj2;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int objectNameFor = this.index;
        Object target = this.target;
        switch (objectNameFor) {
            case 0:
                ((View) ((ShadowHolder) ((CallbackWrapper) target).delegate).view.getParent()).invalidate();
                return;
            default:
                AppBarLayout appBarLayout = (AppBarLayout) target;
                ShapeDrawable2 shapeDrawable22 = (ShapeDrawable2) this.shadowDrawable;
                int i = AppBarLayout.y;
                appBarLayout.getClass();
                // The animator must produce Float values, and the same value goes to both
                // drawables so they stay in step.
                float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                shapeDrawable22.setElevation(floatValue);
                Drawable drawable = appBarLayout.u;
                // The app bar's drawable gets the elevation only when it is itself a
                // ShapeDrawable2, and other drawable types are left alone.
                if (drawable instanceof ShapeDrawable2) {
                    ((ShapeDrawable2) drawable).setElevation(floatValue);
                }
                Iterator it = appBarLayout.q_2.iterator();
                if (it.hasNext()) {
                    IdGenerator.checkListener(it.next());
                    throw null;
                }
                return;
        }
    }
}
