package app.pelsaren;

import androidx.appcompat.widget.Toolbar;

/** The toolbar menu refresh that DeferredAction2 (case 2) posts: the toolbar rebuilds its menu. */
public final class ToolbarHelper {
    public final Toolbar toolbar;

    public ToolbarHelper(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    public static void refresh(ToolbarHelper helper) {
        helper.toolbar.invalidateMenu();
    }
}
