/*
 * Wraps a five-argument function reference as a PaddingSetter. applyPadding forwards the view and
 * its four Integer arguments, unboxed, to CompanionOverlayService.setViewPosition.
 */
package app.pelsaren;

import android.view.View;

import com.lorlenix.pelsaren.overlay.CompanionOverlayService;

public final class OverlayChildLayoutFunction extends FunctionReferenceBase implements PaddingSetter {
    public static final OverlayChildLayoutFunction INSTANCE = new OverlayChildLayoutFunction(5, s21.class, "place", "layoutOverlayChildren$place(Landroid/view/View;IIII)V", 0);

    public OverlayChildLayoutFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final void applyPadding(View view, Integer left, Integer top, Integer right, Integer bottom) {
        // Each Integer is unboxed here, so a null argument throws NullPointerException.
        CompanionOverlayService.setViewPosition(view, left.intValue(), top.intValue(), right.intValue(), bottom.intValue());
    }
}
