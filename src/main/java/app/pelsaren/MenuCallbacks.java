/*
 * Callbacks for building, selecting from, closing and preparing a menu; onPrepareMenu defaults to
 * doing nothing.
 */
package app.pelsaren;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

public interface MenuCallbacks {
    void onCreateMenu(Menu menu, MenuInflater menuInflater);

    boolean onMenuItemSelected(MenuItem menuItem);

    void onMenuClosed(Menu menu);

    default void onPrepareMenu(Menu menu) {}
}
