/*
 * Defines the operations a toolbar implementation must provide: theme context, visibility, title,
 * logo, navigation icon, menus, shortcuts and action views. The optional hooks have defaults here:
 * the queries return false, startActionMode returns null and onDestroyCallback does nothing.
 * Subclasses override only the hooks they support.
 */
package app.pelsaren;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;

public abstract class ToolbarController {
    public abstract Context getThemedContext();

    public abstract void setVisibleState(boolean visible);

    public abstract void setCollapsible(boolean collapsible);

    public abstract void setLogo(Drawable icon);

    public abstract void setSubtitle(CharSequence subtitle);

    public abstract void setNavigationIcon(int resId);

    public abstract void dismissPopupMenus();

    public abstract boolean isOverflowMenuShowing();

    public abstract boolean performShortcut(int keyCode, KeyEvent event);

    public abstract void collapseActionView();

    /**
     * Defaults to false; subclasses that track visibility override it.
     */
    public boolean isShowing() {
        return false;
    }

    public abstract void setHomeButtonEnabled(boolean enabled);

    public abstract void setTitleVisible(boolean visible);

    public abstract int getDisplayOptions();

    /**
     * Null by default means no action mode was started for the callback.
     */
    public ActionModeBase startActionMode(ActionModeCallback callback) {
        return null;
    }

    public boolean hasIcon() {
        return false;
    }

    public void onDestroyCallback() {}

    public boolean hasExpandedActionView() {
        return false;
    }

    /**
     * False by default means the key shortcut was not consumed.
     */
    public boolean onKeyShortcut(KeyEvent event) {
        return false;
    }
}
