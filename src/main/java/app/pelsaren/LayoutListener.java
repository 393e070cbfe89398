/*
 * One global-layout listener serves four popup types, chosen by kind, and keeps each in step with
 * its anchor after layout passes. The menu popups of kinds 0 and 1 are dismissed when the anchor
 * is gone or hidden, and are otherwise shown again so they follow it. Kind 2 positions a spinner's
 * dropdown once and then unregisters itself. Any other kind re-lays out an anchored popup while
 * its anchor is attached and partly visible, and otherwise dismisses it.
 */
package app.pelsaren;

import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.WeakHashMap;

public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Object target;
    public final int kind;

    public LayoutListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onGlobalLayout() {
        switch (this.kind) {
            case 0:
                NestedMenuPopup nestedMenuPopup = (NestedMenuPopup) this.target;
                // Nothing happens unless the popup is showing, has items, and its first item's
                // transport is not dismissed; only the first item is checked.
                if (nestedMenuPopup.isShowing() && nestedMenuPopup.items.size() > 0 && !((RequestConfig) nestedMenuPopup.items.get(0)).transport.dismissed) {
                    View anchor = nestedMenuPopup.anchorView;
                    if (anchor == null || !anchor.isShown()) {
                        nestedMenuPopup.dismiss();
                        return;
                    }
                    // Every item's transport is shown again, not only the first.
                    for (RequestConfig requestConfig : (ArrayList<RequestConfig>) nestedMenuPopup.items) {
                        requestConfig.transport.show();
                    }
                    return;
                }
                return;
            case 1:
                SimpleMenuPopup simpleMenuPopup = (SimpleMenuPopup) this.target;
                if (simpleMenuPopup.isShowing() && !simpleMenuPopup.popup.dismissed) {
                    View popupAnchor = simpleMenuPopup.anchorView;
                    if (popupAnchor == null || !popupAnchor.isShown()) {
                        simpleMenuPopup.dismiss();
                        return;
                    } else {
                        simpleMenuPopup.popup.show();
                        return;
                    }
                }
                return;
            case 2:
                DropdownSpinner dropdownSpinner = (DropdownSpinner) this.target;
                // Offsets are applied only while the dropdown is closed.
                if (!dropdownSpinner.getInternalPopup().isShowing()) {
                    dropdownSpinner.popupPositioner.updatePosition(DropdownPositioner.computeHorizontalOffset(dropdownSpinner), DropdownPositioner.computeVerticalOffset(dropdownSpinner));
                }
                ViewTreeObserver viewTreeObserver = dropdownSpinner.getViewTreeObserver();
                if (viewTreeObserver != null) {
                    // Removing itself makes this a one-shot listener, even when no position was
                    // applied.
                    ContextResult.removeOnGlobalLayoutListener(viewTreeObserver, this);
                    return;
                }
                return;
            default:
                AnchoredPopup anchoredPopup = (AnchoredPopup) this.target;
                View anchorView = anchoredPopup.anchorView;
                WeakHashMap weakHashMap = ViewCompatCache.cache;
                // getGlobalVisibleRect also fills visibleRect. It returns false when the anchor is
                // fully clipped or off screen, which leads to the popup being dismissed.
                if (ViewAttachCheck.isAttached(anchorView) && anchorView.getGlobalVisibleRect(anchoredPopup.visibleRect)) {
                    anchoredPopup.updateLayout();
                    anchoredPopup.show();
                    return;
                }
                anchoredPopup.dismiss();
                return;
        }
    }
}
