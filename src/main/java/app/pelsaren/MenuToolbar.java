package app.pelsaren;

import android.content.Context;

import androidx.appcompat.widget.Toolbar;

/**
 * A Toolbar with its menu view (a), menu providers (G), window-callback hook (I) and menu callback
 * (O) in view, as ToolbarMenuCallback and ContentInfoWrapper read them.
 */
public class MenuToolbar extends Toolbar {
    public MenuItemsView a;
    public final MenuHost G = new MenuHost();
    public TransitionMarker I;
    public MenuSelectionCallback O;

    public MenuToolbar(Context context) {
        super(context);
    }
}
