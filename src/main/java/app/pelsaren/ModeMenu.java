package app.pelsaren;

import android.view.Menu;

/**
 * The menu of a contextual action mode.
 */
public interface ModeMenu extends Menu {
}
