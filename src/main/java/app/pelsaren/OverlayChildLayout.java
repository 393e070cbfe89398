/*
 * Singleton function reference, PLACE, that positions an overlay child view through
 * CompanionOverlayService.setViewPosition.
 */
package app.pelsaren;

import android.view.View;

import com.lorlenix.pelsaren.overlay.CompanionOverlayService;

public final class OverlayChildLayout extends FunctionReferenceBase implements PaddingSetter, ViewPlacer {
    public static final OverlayChildLayout PLACE = new OverlayChildLayout(5, SharedFunctions.class, "place", "layoutOverlayChildren$place(Landroid/view/View;IIII)V", 0);

    @Override
    public final void invoke(View view, Integer integer, Integer integer2, Integer integer3, Integer integer4) {
        // All four Integers are unboxed first, so a null argument throws before the view is
        // touched.
        int iIntValue = integer.intValue();
        int iIntValue2 = integer2.intValue();
        int iIntValue3 = integer3.intValue();
        int iIntValue4 = integer4.intValue();
        CompanionOverlayService.setViewPosition(view, iIntValue, iIntValue2, iIntValue3, iIntValue4);
    }

    @Override
    public final void applyPadding(View view, Integer left, Integer top, Integer right, Integer bottom) {
        // applyPadding sets no padding itself; it passes its four values, in order, to invoke and
        // so to setViewPosition.
        invoke(view, left, top, right, bottom);
    }

    public OverlayChildLayout(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }
}
