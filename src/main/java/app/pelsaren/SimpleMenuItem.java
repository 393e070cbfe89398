package app.pelsaren;

import android.content.Context;

import androidx.appcompat.view.menu.ActionMenuItem;

/**
 * The "home" menu item a toolbar reports when its title is clicked.
 */
public final class SimpleMenuItem extends ActionMenuItem {
    public SimpleMenuItem(Context context, CharSequence title) {
        super(context, 0, android.R.id.home, 0, 0, title);
    }
}
