package app.pelsaren;

import androidx.savedstate.SavedStateRegistryController;
import androidx.savedstate.SavedStateRegistryOwner;

/** A fragment view's saved-state side, as DeferredAction2 (case 8) restores it. */
public final class FragmentViewOwner {
    public final SavedStateRestorer savedStateController;

    public FragmentViewOwner(SavedStateRegistryOwner owner) {
        this.savedStateController = new SavedStateRestorer(SavedStateRegistryController.create(owner));
    }
}
