package app.pelsaren;

import android.os.Bundle;

/**
 * A registry entry whose state SavedStateBundleSupplier saves on demand.
 */
public abstract class SavedStateEntry implements FragmentStateHost {
    public static Bundle saveState(SavedStateEntry entry) {
        return entry.saveAllState();
    }
}
