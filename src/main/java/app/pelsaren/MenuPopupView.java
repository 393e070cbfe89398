/*
 * Popup menu view that forwards menu item selections and menu events to an optional delegate and
 * registers itself on each list popup it creates. On API 28 and lower it also looks up
 * PopupWindow's non-public setTouchModal method by reflection once, when the class loads.
 */
package app.pelsaren;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.widget.PopupWindow;

import java.lang.reflect.Method;
import androidx.appcompat.view.menu.MenuItemImpl;

public final class MenuPopupView extends PopupMenuBase implements MenuCallback {
    /**
     * Null on API 29 and above, or when the lookup fails, so callers must check it before
     * invoking.
     */
    public static final Method setTouchModalMethod;
    public MenuCallback delegate;

    public MenuPopupView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public final void onMenuItemSelected(MenuBuilder menu, MenuItem item) {
        // With no delegate set, the selection is dropped.
        MenuCallback cb = this.delegate;
        if (cb != null) {
            cb.onMenuItemSelected(menu, item);
        }
    }

    @Override
    public final void onMenuEvent(MenuBuilder menu, MenuItemImpl item) {
        MenuCallback cb = this.delegate;
        if (cb != null) {
            cb.onMenuEvent(menu, item);
        }
    }

    @Override
    public final ListMenuPopup createPopup(Context context, boolean overflowOnly) {
        ListMenuPopup popup = new ListMenuPopup(context, overflowOnly);
        // This view is registered on every popup it creates.
        popup.setHoverListener(this);
        return popup;
    }

    static {
        Method m = null;
        // On newer API levels no lookup is attempted and the field stays null.
        if (Build.VERSION.SDK_INT <= 28) {
            try {
                m = PopupWindow.class.getDeclaredMethod("setTouchModal", new Class[]{Boolean.TYPE});
            } catch (NoSuchMethodException e) {
                m = null;
            }
        }
        setTouchModalMethod = m;
    }
}
