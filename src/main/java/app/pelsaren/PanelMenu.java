package app.pelsaren;

import android.view.Menu;

/** A menu that batches item changes between beginUpdate and endUpdate (DelayedTask case 0). */
public interface PanelMenu extends Menu {
    void beginUpdate();

    void endUpdate();
}
