/*
 * Shows a MenuBuilder in an AppAlertDialog and ties the two together: a tap performs the chosen
 * item, closing the menu dismisses the dialog, dismissing the dialog notifies the adapter, and the
 * Menu or Back key closes both. The dialog, adapter and menu fields must be set before the dialog
 * delivers any of these callbacks.
 */
package app.pelsaren;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import androidx.appcompat.view.menu.MenuItemImpl;

public final class MenuDialogListener implements DialogInterface.OnKeyListener, DialogInterface.OnClickListener, DialogInterface.OnDismissListener, tf1 {
    public AppAlertDialog dialog;
    public x71 adapter;
    public MenuBuilder menu;

    @Override
    public final void c(MenuBuilder menuBuilder, boolean closeAll) {
        // Closing a different menu, such as a submenu, leaves the dialog open unless closeAll is
        // set.
        if (closeAll || menuBuilder == menu) {
            DialogInterface dialogInterface = dialog;
            if (dialogInterface != null) {
                dialogInterface.dismiss();
            }
        }
    }

    @Override
    public final boolean j(MenuBuilder menuBuilder) {
        return false;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        x71 menuAdapter = adapter;
        // The item list adapter is created once and kept on adapter.f, so later clicks reuse it;
        // which is the tapped list position.
        if (menuAdapter.f == null) {
            menuAdapter.f = new w71(menuAdapter);
        }
        MenuItemImpl menuItemData = menuAdapter.f.getItem(which);
        menu.q(menuItemData, null, 0);
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        adapter.c(menu, true);
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        MenuBuilder menu = this.menu;
        // Key code 82 is KEYCODE_MENU and 4 is KEYCODE_BACK; a first press (ACTION_DOWN, no
        // repeat) starts tracking and is consumed, and the matching tracked, uncancelled release
        // (ACTION_UP) closes the menu and dismisses the dialog.
        if (keyCode == 82 || keyCode == 4) {
            if (keyEvent.getAction() == 0 && keyEvent.getRepeatCount() == 0) {
                Window window = dialog.getWindow();
                if (window != null) {
                    View decorView = window.getDecorView();
                    if (decorView != null) {
                        KeyEvent.DispatcherState dispatcherState = decorView.getKeyDispatcherState();
                        if (dispatcherState != null) {
                            dispatcherState.startTracking(keyEvent, this);
                            return true;
                        }
                    }
                }
            } else if (keyEvent.getAction() == 1 && !keyEvent.isCanceled()) {
                Window window2 = dialog.getWindow();
                if (window2 != null) {
                    View decorView2 = window2.getDecorView();
                    if (decorView2 != null) {
                        KeyEvent.DispatcherState dispatcherState2 = decorView2.getKeyDispatcherState();
                        if (dispatcherState2 != null && dispatcherState2.isTracking(keyEvent)) {
                            menu.c(true);
                            dialogInterface.dismiss();
                            return true;
                        }
                    }
                }
            }
        }
        // Other keys, and Menu or Back when the window, decor view or dispatcher state is missing,
        // go to the menu's shortcut handling.
        return menu.performShortcut(keyCode, keyEvent, 0);
    }
}
