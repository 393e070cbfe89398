/*
 * Lets a drawer toggle show its indicator as a toolbar's navigation button. The constructor
 * captures the toolbar's navigation icon and description as they were. getHomeAsUpIndicator keeps
 * returning that original icon, and a zero description resource restores the original text.
 * setIcon sets the icon, then sets the description through setTitleResource.
 */
package app.pelsaren;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.Toolbar;

/**
 * Drawer toggle delegate that shows the indicator as the toolbar's navigation button.
 */
public final class ToolbarDelegate implements ToggleDelegate {
    public final Toolbar toolbar;
    public final Drawable defaultUpIndicator;
    public final CharSequence defaultContentDescription;

    public ToolbarDelegate(Toolbar toolbar) {
        this.toolbar = toolbar;
        // Captured once here, so later icon changes don't alter what getHomeAsUpIndicator returns.
        this.defaultUpIndicator = toolbar.getNavigationIcon();
        this.defaultContentDescription = toolbar.getNavigationContentDescription();
    }

    @Override
    public Context getContext() {
        return this.toolbar.getContext();
    }

    @Override
    public Drawable getHomeAsUpIndicator() {
        return this.defaultUpIndicator;
    }

    @Override
    public void setIcon(Drawable drawable, int contentDescRes) {
        this.toolbar.setNavigationIcon(drawable);
        setTitleResource(contentDescRes);
    }

    @Override
    public void setTitleResource(int contentDescRes) {
        // 0 restores the description the toolbar had before the toggle took it over.
        if (contentDescRes == 0) {
            this.toolbar.setNavigationContentDescription(this.defaultContentDescription);
        } else {
            this.toolbar.setNavigationContentDescription(contentDescRes);
        }
    }

    @Override
    public boolean isOverflowShowing() {
        // Always true, so the default isNavigationVisible also reports true.
        return true;
    }
}
