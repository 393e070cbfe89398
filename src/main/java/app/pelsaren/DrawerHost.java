package app.pelsaren;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.drawerlayout.widget.DrawerLayout;

/**
 * A DrawerLayout with the members DeferredAction2 (case 6, the drawer peek) calls: f finds the drawer
 * on a side, j is the drawer's lock mode, c closes a drawer, t marks that children got a cancel.
 */
public class DrawerHost extends DrawerLayout {
    public boolean t;

    public DrawerHost(Context context) {
        super(context);
    }

    public View f(int gravity) {
        int side = Gravity.getAbsoluteGravity(gravity, ViewCompat.getLayoutDirection(this)) & Gravity.HORIZONTAL_GRAVITY_MASK;
        for (int index = 0; index < getChildCount(); index++) {
            View child = getChildAt(index);
            int childGravity = ((DrawerLayout.LayoutParams) child.getLayoutParams()).gravity;
            int childSide = Gravity.getAbsoluteGravity(childGravity, ViewCompat.getLayoutDirection(child)) & Gravity.HORIZONTAL_GRAVITY_MASK;
            if (childSide == side) {
                return child;
            }
        }
        return null;
    }

    public int j(View drawerView) {
        return getDrawerLockMode(drawerView);
    }

    public void c(View drawerView) {
        closeDrawer(drawerView);
    }
}
