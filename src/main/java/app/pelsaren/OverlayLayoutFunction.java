/*
 * Singleton function reference of arity five that places an overlay child by forwarding a view and
 * four integers to CompanionOverlayService.setViewPosition.
 */
package app.pelsaren;

import android.view.View;

import com.lorlenix.pelsaren.overlay.CompanionOverlayService;

public final class OverlayLayoutFunction extends FunctionReferenceBase implements PaddingSetter {
    public static final OverlayLayoutFunction INSTANCE = new OverlayLayoutFunction(5, ResultKt.class, "place", "layoutOverlayChildren$place(Landroid/view/View;IIII)V", 0);

    public OverlayLayoutFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    public final void applyPadding(View view, Integer num, Integer num2, Integer num3, Integer num4) {
        // Each Integer is unboxed here, so a null argument fails before the service is called.
        CompanionOverlayService.setViewPosition(view, num.intValue(), num2.intValue(), num3.intValue(), num4.intValue());
    }
}
