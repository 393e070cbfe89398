/*
 * Hooks the toolbar's navigation button to the given drawer layout through ActionBarDrawerToggle.
 * Each added method makes one call to the inherited member named in its javadoc and keeps no state
 * of its own.
 */
package app.pelsaren;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.lorlenix.pelsaren.R;

/**
 * MainActivity's drawer toggle: androidx ActionBarDrawerToggle on the toolbar, with the short
 * names MainActivity uses handing on to the real members.
 */
public class DrawerToggle extends ActionBarDrawerToggle {
    public DrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar) {
        // nav_open and nav_close are the accessibility descriptions for the open and close
        // actions.
        super(activity, drawerLayout, toolbar, R.string.nav_open, R.string.nav_close);
    }

    /** getDrawerArrowDrawable */
    public DrawerArrowDrawable getArrowDrawable() {
        return getDrawerArrowDrawable();
    }

    /** setDrawerIndicatorEnabled */
    public void setIndicatorEnabled(boolean enabled) {
        // With the indicator off, a tap on the navigation button goes to the listener set by
        // setNavigationClickListener instead of toggling the drawer.
        setDrawerIndicatorEnabled(enabled);
    }

    /** getToolbarNavigationClickListener */
    public View.OnClickListener getNavigationClickListener() {
        return getToolbarNavigationClickListener();
    }

    /** setToolbarNavigationClickListener */
    public void setNavigationClickListener(View.OnClickListener listener) {
        setToolbarNavigationClickListener(listener);
    }
}
