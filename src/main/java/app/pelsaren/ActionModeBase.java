/*
 * Abstract contract for a contextual action mode: subclasses supply its title, subtitle, custom
 * view, menu and inflater, and handle invalidate and finish.
 */
package app.pelsaren;

import android.view.MenuInflater;
import android.view.View;

public abstract class ActionModeBase {
    /**
     * Holds any object a caller attaches; nothing in this class reads it.
     */
    public Object tag;
    public boolean titleOptional;

    public abstract void finish();

    public abstract View getCustomView();

    public abstract ModeMenu getMenu();

    public abstract MenuInflater getMenuInflater();

    public abstract CharSequence getSubtitle();

    public abstract CharSequence getTitle();

    public abstract void invalidate();

    public abstract boolean isTitleOptional();

    public abstract void setCustomView(View customView);

    public abstract void setSubtitle(int resId);

    public abstract void setSubtitle(CharSequence subtitle);

    public abstract void setTitle(int resId);

    public abstract void setTitle(CharSequence title);

    public abstract void setTitleOptional(boolean titleOptional);
}
