/*
 * Static shortcut that shows a PopupWindow below an anchor view, passing the x and y offsets and
 * the gravity straight to PopupWindow.showAsDropDown.
 */
package app.pelsaren;

import android.view.View;
import android.widget.PopupWindow;

public abstract class DropDownPopups {
   public static void showAsDropDown(PopupWindow popupWindow, View view, int xoff, int yoff, int gravity) {
      popupWindow.showAsDropDown(view, xoff, yoff, gravity);
   }
}
