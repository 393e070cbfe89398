/*
 * In mode 0, target must be a PopupMenuBase: a press inside its showing popup posts hideRunnable
 * 250 ms later, and any release removes it, so the hide runs only when a press is held past 250
 * ms; these touches are never consumed. Any other mode ignores target and consumes every touch.
 */
package app.pelsaren;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

public final class PopupTouchListener implements View.OnTouchListener {

    public final int mode;

    public final Object target;

    public PopupTouchListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (mode) {
            case 0: {
                int i = motionEvent.getAction();
                int x = (int) motionEvent.getX();
                int y = (int) motionEvent.getY();
                if (i == MotionEvent.ACTION_DOWN) {
                    PopupMenuBase popupMenuBase = (PopupMenuBase) target;
                    PopupWindow pw = popupMenuBase.popupWindow;
                    // x and y are truncated view coordinates, and a point counts as inside when 0
                    // <= x < width and 0 <= y < height of the popup window.
                    if (pw != null && pw.isShowing() && x >= 0 && x < popupMenuBase.popupWindow.getWidth() && y >= 0 && y < popupMenuBase.popupWindow.getHeight()) {
                        popupMenuBase.handler.postDelayed(popupMenuBase.hideRunnable, 250);
                        return false;
                    }
                }
                if (i == MotionEvent.ACTION_UP) {
                    PopupMenuBase popupMenuBase = (PopupMenuBase) target;
                    popupMenuBase.handler.removeCallbacks(popupMenuBase.hideRunnable);
                }
                return false;
            }
            default: {
                return true;
            }
        }
    }
}
