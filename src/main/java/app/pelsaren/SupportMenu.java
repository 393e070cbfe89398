/*
 * Marks a Menu subtype that adds no members beyond android.view.Menu.
 */
package app.pelsaren;

import android.view.Menu;

public interface SupportMenu extends Menu {
}
