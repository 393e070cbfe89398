/*
 * Builds and shows a menu popup anchored to a view, creating the popup lazily on first use and
 * keeping it until dismiss clears it. The popup kind depends on the screen's smallest side, and
 * the helper's gravity, adapter and icon flag are copied into the popup only at creation, so later
 * changes take effect after the next dismiss. showAt can shift the popup and set a touch-sized
 * epicentre around the requested point before showing it.
 */
package app.pelsaren;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.lorlenix.pelsaren.R;

public class PopupMenuHelper {
    public View anchorView;
    public final Context context;
    public int gravity;
    public RecordStateListener adapter;
    public PopupWindow.OnDismissListener dismissListener;
    public PopupPanel popup;
    public boolean forceShowIcon;

    public final PopupListener positionListener;
    public final MenuBuilder menu;
    public final int offsetX;
    public final int offsetY;
    public final boolean horizontal;

    public PopupMenuHelper(int i, int i2, Context context, View view, MenuBuilder menuModel, boolean z) {
        // Default alignment is the platform's start gravity, which mirrors for right-to-left
        // layouts.
        this.gravity = 8388611;
        this.positionListener = new PopupListener(this);
        this.context = context;
        this.menu = menuModel;
        this.anchorView = view;
        this.horizontal = z;
        this.offsetX = i;
        this.offsetY = i2;
    }

    public final PopupPanel getPopup() {
        if (this.popup == null) {
            Context context = this.context;
            Display defaultDisplay = ((WindowManager) context.getSystemService("window")).getDefaultDisplay();
            Point point = new Point();
            DisplaySizes.getRealSize(defaultDisplay, point);
            // Wide enough screens get the cascading variant
            PopupPanel menuPopup = Math.min(point.x, point.y) >= context.getResources().getDimensionPixelSize(R.dimen.abc_cascading_menus_min_smallest_width) ? new CascadingPopup(this.context, this.anchorView, this.offsetX, this.offsetY, this.horizontal) : new StandardPopup(this.offsetX, this.offsetY, this.context, this.anchorView, this.menu, this.horizontal);
            // The cascading popup gets its menu here rather than in its constructor.
            menuPopup.addMenu(this.menu);
            menuPopup.setPopupListener(this.positionListener);
            menuPopup.setAnchorView(this.anchorView);
            menuPopup.setAdapter(this.adapter);
            menuPopup.setForceShowIcon(this.forceShowIcon);
            menuPopup.setGravity(this.gravity);
            this.popup = menuPopup;
        }
        return this.popup;
    }

    public final boolean isShowing() {
        DismissibleSheet dismissibleSheet = this.popup;
        // False before the first getPopup and after dismiss, since both leave popup null.
        return dismissibleSheet != null && dismissibleSheet.isDismissible();
    }

    public void dismiss() {
        // Dropping the popup makes the next getPopup build a fresh one with the current settings.
        this.popup = null;
        PopupWindow.OnDismissListener onDismissListener = this.dismissListener;
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }

    public final void showAt(int i, int i2, boolean z, boolean z2) {
        PopupPanel popup = getPopup();
        popup.setShowTitle(z2);
        if (z) {
            // Right-aligned gravity: shift left by the anchor's width
            if ((Gravity.getAbsoluteGravity(this.gravity, ViewDirections.getLayoutDirection(this.anchorView)) & 7) == 5) {
                // For example, x 300 with a 200-pixel-wide anchor becomes 100.
                i -= this.anchorView.getWidth();
            }
            popup.setHorizontalOffset(i);
            popup.setVerticalOffset(i2);
            // Square of 48dp centred on the requested point
            int i3 = (int) (this.context.getResources().getDisplayMetrics().density * 48.0f / 2.0f);
            popup.epicenterBounds = new Rect(i - i3, i2 - i3, i + i3, i2 + i3);
        }
        popup.show();
    }
}
