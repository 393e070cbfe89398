/*
 * Keeps a toolbar or action-bar navigation icon in step with a DrawerLayout's start drawer. The
 * constructor picks a delegate that performs every icon and content-description change, then
 * builds an ArrowDrawable from the delegate's themed context. The transition callbacks feed
 * setPosition, which stores progress and a flipped flag on the arrow and invalidates it only when
 * a value changes. syncState reads whether the drawer is open to set both the position and the
 * icon. setDrawerIndicatorEnabled swaps between the arrow and the theme's up indicator.
 */
package app.pelsaren;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.lorlenix.pelsaren.R;

public final class ActionBarDrawerToggle implements TransitionCallback {
    public final ArrowDrawable arrowDrawable;
    public final int closeDrawerContentDescRes;
    public final ToggleDelegate delegate;
    public final DrawerLayout drawerLayout;
    /**
     * Starts true; onCancel and onAttachView update the content description only while this is
     * true.
     */
    public boolean drawerIndicatorEnabled = true;
    public final Drawable homeAsUpIndicator;
    public final int openDrawerContentDescRes;
    /**
     * Set after the first warning, so the missing-icon log appears at most once per instance.
     */
    public boolean warnedNoNavIcon = false;
    public View.OnClickListener toggleClickListener;

    /**
     * Nothing happens at the start of a transition; position changes arrive through onProgress.
     */
    @Override
    public final void onStart() {
    }

    /**
     * A toolbar takes precedence over the activity. In that case a ClickDispatcher tagged 0 and
     * bound to this toggle becomes the toolbar's navigation click listener. Otherwise an activity
     * that provides its own delegate is used, and ActivityDelegate is the fallback.
     */
    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar) {
        if (toolbar != null) {
            this.delegate = new ToolbarDelegate(toolbar);
            toolbar.setNavigationOnClickListener(new ClickDispatcher(0, this));
        } else if (activity instanceof DrawerToggleDelegateProvider) {
            this.delegate = ((DrawerToggleDelegateProvider) activity).getDrawerToggleDelegate();
        } else {
            this.delegate = new ActivityDelegate(activity);
        }
        this.drawerLayout = drawerLayout;
        this.openDrawerContentDescRes = R.string.nav_open;
        this.closeDrawerContentDescRes = R.string.nav_close;
        // The delegate must already be assigned, because the arrow is themed from its context.
        this.arrowDrawable = new ArrowDrawable(this.delegate.getThemeContext());
        this.homeAsUpIndicator = this.delegate.getThemeUpIndicator();
    }

    @Override
    public final void onProgress(float f2) {
        // Clamps to the 0..1 range, so 1.3 becomes 1.0 and -0.2 becomes 0.0. This makes the exact
        // end checks in setPosition reachable.
        setPosition(Math.min(1.0f, Math.max(0.0f, f2)));
    }

    @Override
    public final void onCancel() {
        // A cancelled transition returns to the closed state, so the description offers the open
        // action.
        setPosition(0.0f);
        if (this.drawerIndicatorEnabled) {
            this.delegate.setActionBarDescription(this.openDrawerContentDescRes);
        }
    }

    @Override
    public final void onAttachView(View view) {
        // An attached view counts as fully open, so the description offers the close action.
        setPosition(1.0f);
        if (this.drawerIndicatorEnabled) {
            this.delegate.setActionBarDescription(this.closeDrawerContentDescRes);
        }
    }

    public final void setActionBarImage(Drawable drawable, int i2) {
        // The warning fires only when the delegate reports no visible navigation icon, and only
        // once.
        if (!this.warnedNoNavIcon && !this.delegate.isNavigationVisible()) {
            Log.w("ActionBarDrawerToggle", "DrawerToggle may not show up because NavigationIcon is not visible. You may need to call actionbar.setDisplayHomeAsUpEnabled(true);");
            this.warnedNoNavIcon = true;
        }
        this.delegate.setActionBarUpIndicator(drawable, i2);
    }

    public final void setDrawerIndicatorEnabled(boolean z) {
        // Does nothing when the value is unchanged, so repeated calls do not reset the icon.
        if (z != this.drawerIndicatorEnabled) {
            if (z) {
                // The description follows the current start-drawer state: an open drawer gets the
                // close text, a closed one gets the open text.
                setActionBarImage(this.arrowDrawable, this.drawerLayout.isDrawerOpen(8388611) ? this.closeDrawerContentDescRes : this.openDrawerContentDescRes);
            } else {
                // The plain up indicator carries no drawer description, so 0 is passed.
                setActionBarImage(this.homeAsUpIndicator, 0);
            }
            this.drawerIndicatorEnabled = z;
        }
    }

    public final void setPosition(float f2) {
        ArrowDrawable arrowDrawable = this.arrowDrawable;
        // The flipped flag is set only at exactly 1 and cleared only at exactly 0. In-between
        // values keep the last flip, so after reaching 1, a progress of 0.5 still draws flipped.
        if (f2 == 1.0f) {
            if (!arrowDrawable.flipped) {
                arrowDrawable.flipped = true;
                arrowDrawable.invalidateSelf();
            }
        } else if (f2 == 0.0f && arrowDrawable.flipped) {
            arrowDrawable.flipped = false;
            arrowDrawable.invalidateSelf();
        }
        // Progress is stored and redrawn only when it differs from the current value.
        if (arrowDrawable.progress != f2) {
            arrowDrawable.progress = f2;
            arrowDrawable.invalidateSelf();
        }
    }

    public final void syncState() {
        // 8388611 is the start gravity, the same side setDrawerIndicatorEnabled checks.
        if (this.drawerLayout.isDrawerOpen(8388611)) {
            setPosition(1.0f);
        } else {
            setPosition(0.0f);
        }
        if (this.drawerIndicatorEnabled) {
            setActionBarImage(this.arrowDrawable, this.drawerLayout.isDrawerOpen(8388611) ? this.closeDrawerContentDescRes : this.openDrawerContentDescRes);
        }
    }
}
