/*
 * Routes clicks from several widgets through one View.OnClickListener, with kind selecting how
 * target is cast and handled: 0 toggles a navigation drawer, 1 dispatches a dialog button's
 * messages, 2 collapses a toolbar's action view, 3 cancels a bottom sheet on an outside touch, and
 * any other kind toggles a MaterialCalendar's selector. Kind 3 and the default branch reach
 * package-private Material members by reflection, and any reflective failure surfaces from the
 * click as IllegalStateException.
 */
package app.pelsaren;

import android.content.res.TypedArray;
import android.os.Message;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.datepicker.MaterialCalendar;

public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickDispatcher(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        Message obtain = null;
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                ActionBarDrawerToggle actionBarDrawerToggle = (ActionBarDrawerToggle) obj;
                // With the drawer indicator enabled, clicks toggle the start drawer (8388611 is
                // Gravity.START); otherwise the click goes to toggleClickListener when one is set.
                if (actionBarDrawerToggle.drawerIndicatorEnabled) {
                    DrawerLayout drawerLayout = actionBarDrawerToggle.drawerLayout;
                    int drawerLockMode = drawerLayout.getDrawerLockMode(8388611);
                    // A visible drawer is closed unless it is locked open (mode 2); a hidden or
                    // locked-open drawer is opened unless it is locked closed (mode 1), so a
                    // locked-closed drawer ignores the click.
                    if (!drawerLayout.isDrawerVisible(8388611) || drawerLockMode == 2) {
                        if (drawerLockMode != 1) {
                            drawerLayout.openDrawer(8388611);
                            return;
                        }
                        return;
                    }
                    drawerLayout.closeDrawer(8388611);
                    return;
                }
                View.OnClickListener onClickListener = actionBarDrawerToggle.toggleClickListener;
                if (onClickListener != null) {
                    onClickListener.onClick(view);
                    return;
                }
                return;
            case 1:
                DialogController alertController = (DialogController) obj;
                Message source;
                // Message.obtain(source) sends a copy, which keeps the stored button message
                // reusable for later clicks; a click on a button that has no message sends nothing
                // for that button.
                if (view == alertController.positiveButton && (source = alertController.positiveMessage) != null) {
                    obtain = Message.obtain(source);
                } else if (view == alertController.negativeButton && (source = alertController.negativeMessage) != null) {
                    obtain = Message.obtain(source);
                } else if (view == alertController.neutralButton) {
                    Message neutralMessage = alertController.neutralMessage;
                    if (neutralMessage != null) {
                        obtain = Message.obtain(neutralMessage);
                    }
                }
                if (obtain != null) {
                    obtain.sendToTarget();
                }
                // Whatever view was clicked, message 1 carrying the dialog interface goes to the
                // dialog's handler after any button message.
                alertController.handler.obtainMessage(1, alertController.dialogInterface).sendToTarget();
                return;
            case 2:
                ((Toolbar) obj).collapseActionView();
                return;
            case 3:
                BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) obj;
                // Cancelling needs cancelable, showing and the theme's windowCloseOnTouchOutside
                // (default true).
                if (cancelable(bottomSheetDialog) && bottomSheetDialog.isShowing()) {
                    TypedArray obtainStyledAttributes = bottomSheetDialog.getContext().obtainStyledAttributes(new int[]{android.R.attr.windowCloseOnTouchOutside});
                    boolean canceledOnTouchOutside = obtainStyledAttributes.getBoolean(0, true);
                    // The attribute array is recycled right after the single read, before the
                    // value is acted on.
                    obtainStyledAttributes.recycle();
                    if (canceledOnTouchOutside) {
                        bottomSheetDialog.cancel();
                        return;
                    }
                    return;
                }
                return;
            default:
                // Only values 1 and 2 are handled, each passing the other to Z(); any other value
                // does nothing.
                // MaterialCalendar's toggleVisibleSelector (day <-> year) is package-private.
                MaterialCalendar materialCalendar = (MaterialCalendar) obj;
                try {
                    // The method is looked up on every click and invoked on the target calendar; a
                    // missing method or a failed call is rethrown as IllegalStateException.
                    java.lang.reflect.Method toggle = MaterialCalendar.class.getDeclaredMethod("toggleVisibleSelector");
                    toggle.setAccessible(true);
                    toggle.invoke(materialCalendar);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
                return;
        }
    }

    /** The sheet's setCancelable flag (Material keeps the field package-private). */
    private static boolean cancelable(BottomSheetDialog dialog) {
        try {
            // The field is read fresh on each click, so the current setCancelable value is used;
            // if the field is absent, the click throws IllegalStateException.
            java.lang.reflect.Field field = BottomSheetDialog.class.getDeclaredField("cancelable");
            field.setAccessible(true);
            return field.getBoolean(dialog);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
