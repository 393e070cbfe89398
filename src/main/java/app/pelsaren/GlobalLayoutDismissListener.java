/*
 * Popup dismiss listener that unregisters a global layout listener from the owning popup's anchor
 * view, so that listener stops firing once the popup is gone.
 */
package app.pelsaren;

import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

public final class GlobalLayoutDismissListener implements PopupWindow.OnDismissListener {
    public final AnchoredPopup owner;
    public final ViewTreeObserver.OnGlobalLayoutListener listener;

    public GlobalLayoutDismissListener(AnchoredPopup anchoredPopup, LayoutListener layoutListener) {
        this.owner = anchoredPopup;
        this.listener = layoutListener;
    }

    @Override
    public final void onDismiss() {
        ViewTreeObserver viewTreeObserver = this.owner.anchorView.getViewTreeObserver();
        if (viewTreeObserver != null) {
            // removeGlobalOnLayoutListener is the older name for removeOnGlobalLayoutListener and
            // has the same effect.
            viewTreeObserver.removeGlobalOnLayoutListener(this.listener);
        }
    }
}
