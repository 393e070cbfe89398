/*
 * Supplies a Bundle on demand by calling SavedStateEntry.saveState for its owner entry; every kind
 * value leads to that same call.
 */
package app.pelsaren;

import android.os.Bundle;

public final class SavedStateBundleSupplier implements BundleSupplier {
    public final int kind;
    public final SavedStateEntry owner;

    public SavedStateBundleSupplier(SavedStateEntry savedStateEntry, int kind) {
        this.kind = kind;
        this.owner = savedStateEntry;
    }

    @Override
    public final Bundle saveState() {
        switch (this.kind) {
            case 0:
                return SavedStateEntry.saveState(this.owner);
            default:
                return SavedStateEntry.saveState(this.owner);
        }
    }
}
