/*
 * Collects menu settings in fields through its setters and builds an AppCompat MenuPopupHelper
 * only when show runs, so a setter called after showing takes effect on the next show. show copies
 * the icon flag, gravity and dismiss listener onto a fresh helper, bridges the stored
 * RecordStateListener to the helper's presenter callback, and keeps that helper. isDismissible,
 * dismiss and getBehavior all act on the most recent helper and give false, nothing or null before
 * the first show.
 */
package app.pelsaren;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.view.menu.MenuPresenter;

/**
 * A menu popup built up by its setters and shown through AppCompat's MenuPopupHelper (which picks
 * the cascading or the standard form for the screen itself).
 */
public abstract class PopupPanel extends MenuPopup implements DismissibleSheet {
    public final Context context;
    public View anchorView;
    public final int styleAttr;
    public final int styleRes;
    public final boolean overflowOnly;
    public MenuBuilder menu;
    public RecordStateListener callback;
    public PopupWindow.OnDismissListener dismissListener;
    public boolean forceShowIcon;
    /**
     * Passed to the helper's setGravity on every show.
     */
    public int gravity = Gravity.START;
    public boolean showTitle;
    /**
     * Both offsets at zero mean the helper's own placement; if either is non-zero, show uses
     * show(x, y).
     */
    public int horizontalOffset;
    public int verticalOffset;
    public Rect epicenterBounds;
    /**
     * Replaced by each call to show.
     */
    public MenuPopupHelper helper;

    protected PopupPanel(Context context, View anchorView, int styleAttr, int styleRes, boolean overflowOnly) {
        this.context = context;
        this.anchorView = anchorView;
        this.styleAttr = styleAttr;
        this.styleRes = styleRes;
        this.overflowOnly = overflowOnly;
    }

    public void addMenu(MenuBuilder menu) {
        this.menu = menu;
    }

    public void setPopupListener(PopupListener listener) {
        this.dismissListener = listener;
    }

    public void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
    }

    /**
     * Routes through i so that both entry points set the same callback field.
     */
    public void setAdapter(RecordStateListener callback) {
        i(callback);
    }

    @Override
    public void i(RecordStateListener callback) {
        this.callback = callback;
    }

    public void setForceShowIcon(boolean forceShowIcon) {
        this.forceShowIcon = forceShowIcon;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public void setHorizontalOffset(int x) {
        this.horizontalOffset = x;
    }

    public void setVerticalOffset(int y) {
        this.verticalOffset = y;
    }

    /** Shows the menu at the anchor (with the offsets when any were set). */
    public void show() {
        // A new helper is built on every call; menu is whatever addMenu stored last and is null if
        // it was never called.
        MenuPopupHelper popupHelper = new MenuPopupHelper(context, menu, anchorView, overflowOnly, styleAttr, styleRes);
        popupHelper.setForceShowIcon(forceShowIcon);
        popupHelper.setGravity(gravity);
        popupHelper.setOnDismissListener(dismissListener);
        // Captured in a local, so the bridge keeps the listener that was current at this show even
        // if i is called later.
        RecordStateListener listener = callback;
        if (listener != null) {
            popupHelper.setPresenterCallback(new MenuPresenter.Callback() {
                @Override
                public void onCloseMenu(androidx.appcompat.view.menu.MenuBuilder closed, boolean allMenusAreClosing) {
                    // The cast throws ClassCastException if the closed menu is not the app's
                    // MenuBuilder subclass.
                    listener.onStateChanged((MenuBuilder) closed, allMenusAreClosing);
                }

                @Override
                public boolean onOpenSubMenu(androidx.appcompat.view.menu.MenuBuilder subMenu) {
                    // The listener's answer is returned as whether the submenu open was handled.
                    return listener.shouldRetry((MenuBuilder) subMenu);
                }
            });
        }
        helper = popupHelper;
        if (horizontalOffset != 0 || verticalOffset != 0) {
            popupHelper.show(horizontalOffset, verticalOffset);
        } else {
            popupHelper.show();
        }
    }

    @Override
    public void onShown() {
        // Showing again builds and shows a fresh helper rather than reusing the old one.
        show();
    }

    @Override
    public boolean isDismissible() {
        // False before the first show and once the last helper has stopped showing.
        return helper != null && helper.isShowing();
    }

    @Override
    public void dismiss() {
        // Before any show there is no helper, so this does nothing.
        if (helper != null) {
            helper.dismiss();
        }
    }

    @Override
    public ListView getBehavior() {
        // Null until show has created a helper.
        return helper != null ? helper.getListView() : null;
    }
}
