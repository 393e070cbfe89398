/*
 * Function-reference object taking five arguments. Its invoke unboxes the four Integer values and
 * passes them, with the View, to CompanionOverlayService.setViewPosition. PLACEMENT is a shared
 * instance, and a null Integer fails with NullPointerException while unboxing.
 */
package app.pelsaren;

import android.view.View;

import com.lorlenix.pelsaren.overlay.CompanionOverlayService;

import app.pelsaren.s21;

public final class OverlayChildPlacer extends FunctionReferenceBase implements ViewPlacer {
    public static final OverlayChildPlacer PLACEMENT = new OverlayChildPlacer(5, s21.class, "place", "layoutOverlayChildren$place(Landroid/view/View;IIII)V", 0);

    @Override
    public final void invoke(View view, Integer num, Integer num2, Integer num3, Integer num4) {
        CompanionOverlayService.setViewPosition(view, num.intValue(), num2.intValue(), num3.intValue(), num4.intValue());
    }

    public OverlayChildPlacer(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
