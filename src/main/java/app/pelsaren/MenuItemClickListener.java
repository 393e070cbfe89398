/*
 * Click listener with two modes chosen by constructor: for an action bar context view it finishes
 * the given action mode, and for a ToolbarDecorator it forwards a menu item to the window
 * callback.
 */
package app.pelsaren;

import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.ActionBarContextView;

public final class MenuItemClickListener implements View.OnClickListener {
    public final int kind;
    public final Object source;
    public final Object payload;

    public MenuItemClickListener(ActionBarContextView source, ActionModeBase payload) {
        this.kind = 0;
        this.source = source;
        this.payload = payload;
    }

    public MenuItemClickListener(ToolbarDecorator source) {
        this.kind = 1;
        this.source = source;
        // The item is built once from the toolbar's context and title and reused for every click.
        this.payload = new SimpleMenuItem(source.toolbar.getContext(), source.title);
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object payload = this.payload;
        switch (kind) {
            case 0:
                ((ActionModeBase) payload).finish();
                return;
            default:
                ToolbarDecorator decorator = (ToolbarDecorator) this.source;
                Window.Callback callback = decorator.windowCallback;
                // Forwards only when a window callback exists and titleOverridden is set, using
                // feature id 0; otherwise the click is dropped.
                if (callback != null && decorator.titleOverridden) {
                    callback.onMenuItemSelected(0, (SimpleMenuItem) payload);
                    return;
                }
                return;
        }
    }
}
