package app.pelsaren;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * What a drawer toggle needs from the bar that shows its indicator (the action bar or a toolbar).
 * The second set of names is what ActionBarDrawerToggle calls; each hands on to the first.
 */
public interface ToggleDelegate {
    Context getContext();

    Drawable getHomeAsUpIndicator();

    void setIcon(Drawable drawable, int contentDescRes);

    void setTitleResource(int contentDescRes);

    boolean isOverflowShowing();

    default Context getThemeContext() {
        return getContext();
    }

    default Drawable getThemeUpIndicator() {
        return getHomeAsUpIndicator();
    }

    default void setActionBarUpIndicator(Drawable drawable, int contentDescRes) {
        setIcon(drawable, contentDescRes);
    }

    default void setActionBarDescription(int contentDescRes) {
        setTitleResource(contentDescRes);
    }

    default boolean isNavigationVisible() {
        return isOverflowShowing();
    }
}
