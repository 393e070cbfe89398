/*
 * Each new delegate adds itself to the shared weak list under that list's lock, so the list never
 * keeps an activity alive but can hold cleared references. Every action bar operation reads
 * activity.getActionBar() at call time. When the activity has no framework action bar, each
 * operation either does nothing or falls back to the activity.
 */
package app.pelsaren;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Drawer-toggle delegate over an activity's framework action bar. Every delegate is also listed
 * (weakly) in activeDelegates; requestedLocales holds the app locales asked for before the
 * platform kept them, isAutoStorageOptedIn marks the one-time locale hand-off as done.
 */
public class ActivityDelegate implements ToggleDelegate {
    public static final List<WeakReference> activeDelegates = new ArrayList<>();
    public static LocaleListWrapper requestedLocales;
    public static boolean isAutoStorageOptedIn;

    public final Activity activity;
    public final Context context;

    public ActivityDelegate(Activity activity) {
        this.activity = activity;
        this.context = activity;
        // Locked on the list itself; any other code that reads or prunes activeDelegates has to
        // take the same lock.
        synchronized (activeDelegates) {
            activeDelegates.add(new WeakReference<>(this));
        }
    }

    @Override
    public Context getContext() {
        // The bar's themed context makes styled attributes resolve against the action bar theme;
        // without a bar the activity's own theme is used.
        ActionBar actionBar = activity.getActionBar();
        return actionBar != null ? actionBar.getThemedContext() : activity;
    }

    @Override
    public Drawable getHomeAsUpIndicator() {
        // Reads homeAsUpIndicator through the actionBarStyle default. The drawable is taken out
        // before recycle, because the TypedArray cannot be read after it is recycled.
        TypedArray values = getContext().obtainStyledAttributes(null, new int[]{android.R.attr.homeAsUpIndicator}, android.R.attr.actionBarStyle, 0);
        Drawable indicator = values.getDrawable(0);
        values.recycle();
        return indicator;
    }

    @Override
    public void setIcon(Drawable drawable, int contentDescRes) {
        ActionBar actionBar = activity.getActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(drawable);
            actionBar.setHomeActionContentDescription(contentDescRes);
        }
    }

    @Override
    public void setTitleResource(int contentDescRes) {
        ActionBar actionBar = activity.getActionBar();
        if (actionBar != null) {
            actionBar.setHomeActionContentDescription(contentDescRes);
        }
    }

    @Override
    public boolean isOverflowShowing() {
        ActionBar actionBar = activity.getActionBar();
        // True only when the DISPLAY_HOME_AS_UP bit of the bar's display options is set; no bar
        // gives false.
        return actionBar != null && (actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0;
    }
}
