package app.pelsaren;

import android.widget.PopupWindow;

/** Lets a PopupMenuHelper drop its popup (and tell its own listener) when the popup is dismissed. */
public final class PopupListener implements PopupWindow.OnDismissListener {
    public final PopupMenuHelper helper;

    public PopupListener(PopupMenuHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onDismiss() {
        helper.dismiss();
    }
}
