/*
 * Wraps an androidx SavedStateRegistryController so a saved Bundle can be passed into its
 * registry.
 */
package app.pelsaren;

import android.os.Bundle;

import androidx.savedstate.SavedStateRegistryController;

/** Hands a saved view state to the owner's SavedStateRegistryController. */
public final class SavedStateRestorer {
    public final SavedStateRegistryController controller;

    public SavedStateRestorer(SavedStateRegistryController controller) {
        this.controller = controller;
    }

    /**
     * savedState may be null, meaning nothing was saved. The bundle goes unchanged to the
     * controller's performRestore.
     */
    public void restore(Bundle savedState) {
        this.controller.performRestore(savedState);
    }
}
