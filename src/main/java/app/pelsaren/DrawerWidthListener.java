/*
 * Resizes the main activity's drawer panel whenever the watched view's laid-out width changes. The
 * panel width is the smallest of 88% of the width, the width minus 56dp and 400dp, with a floor of
 * one pixel. It is applied through the binding's drawerPanel layout params.
 */
package app.pelsaren;

import android.view.View;
import android.view.ViewGroup;

import com.lorlenix.pelsaren.databinding.ActivityMainBinding;
import com.lorlenix.pelsaren.ui.MainActivity;

public final class DrawerWidthListener implements View.OnLayoutChangeListener {
    public final float density;
    public final MainActivity activity;

    public DrawerWidthListener(float density, MainActivity activity) {
        this.density = density;
        this.activity = activity;
    }

    @Override
    public final void onLayoutChange(View viewRef, int leftRef, int topRef, int rightRef, int bottomRef, int leftRef2, int topRef2, int rightRef2, int bottomRef2) {
        MainActivity binding = this.activity;
        d10.o(binding, "this$0");
        int width = rightRef - leftRef;
        // Acts only on a positive width that differs from the old one, so a relayout at the same
        // width leaves the panel alone.
        if (width > 0 && width != rightRef2 - leftRef2) {
            int accuracy = width;
            int left = v92.V(accuracy * 0.88f);
            float density = this.density;
            // For a 1000 px width at density 2.5 the candidates come from 880, 1000 minus 140 and
            // 1000, so the width-minus-56dp term decides here.
            int baseY = Math.min(left, Math.min(accuracy - v92.V(56 * density), v92.V(400 * density)));
            // On a very narrow view the width minus 56dp can be zero or negative, and a negative
            // layout width would be read as a special layout-param constant.
            if (baseY < 1) {
                baseY = 1;
            }
            ActivityMainBinding a = binding.binding;
            // With no binding set, the error is reported through d10.v0 and the method then ends
            // by throwing.
            if (a == null) {
                d10.v0("binding");
                throw null;
            }
            View requestAnimationFrame = a.drawerPanel;
            ViewGroup.LayoutParams layoutParams = requestAnimationFrame.getLayoutParams();
            layoutParams.width = baseY;
            requestAnimationFrame.setLayoutParams(layoutParams);
        }
    }
}
