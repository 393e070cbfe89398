package app.pelsaren;

import android.view.MenuItem;

/**
 * Receives the lifecycle of a contextual action mode: creation and preparation of its menu, item
 * clicks, and its end.
 */
public interface ActionModeCallback {
    boolean onCreateActionMode(ActionModeBase mode, MenuBuilder menu);

    boolean onPrepareActionMode(ActionModeBase mode, MenuBuilder menu);

    boolean onActionItemClicked(ActionModeBase mode, MenuItem item);

    void onDestroyActionMode(ActionModeBase mode);
}
