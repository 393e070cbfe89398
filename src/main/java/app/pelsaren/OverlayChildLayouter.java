/*
 * Adapts CompanionOverlayService.setViewPosition to the PaddingSetter callback as a five-argument
 * function reference, shared through the single INSTANCE.
 */
package app.pelsaren;

import android.view.View;

import com.lorlenix.pelsaren.overlay.CompanionOverlayService;

public final class OverlayChildLayouter extends FunctionReferenceBase implements PaddingSetter {
    /**
     * Arity 5, with the owner, name and signature strings, describes the referenced place function
     * to the reference base.
     */
    public static final OverlayChildLayouter INSTANCE = new OverlayChildLayouter(5, SharedFunctions.class, "place", "layoutOverlayChildren$place(Landroid/view/View;IIII)V", 0);

    @Override
    public final void applyPadding(View view, Integer left, Integer top, Integer right, Integer bottom) {
        // Each Integer is unboxed, so a null argument throws NullPointerException.
        CompanionOverlayService.setViewPosition(view, left.intValue(), top.intValue(), right.intValue(),
                bottom.intValue());
    }

    public OverlayChildLayouter(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
