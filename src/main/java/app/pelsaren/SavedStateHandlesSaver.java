/*
 * Saves and restores the state of the handles held in a lazily created StateHandlesModel under one
 * registry key. performRestore pulls the bundle stored under
 * androidx.lifecycle.internal.SavedStateHandlesProvider from the registry once and keeps it in
 * restoredState. saveState returns that kept state merged with each handle's current bundle. The
 * restored flag links the two: saveState clears it, so the next performRestore runs again.
 */
package app.pelsaren;

import android.os.Bundle;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.savedstate.SavedStateRegistry;

import java.util.Map;
import java.util.Set;

public final class SavedStateHandlesSaver implements BundleSupplier {

    public final SavedStateRegistry savedStateRegistry;

    /**
     * True between performRestore and the next saveState; while it is true, performRestore does
     * nothing.
     */
    public boolean restored;

    public Bundle restoredState;

    public final LazyValue viewModel;

    public SavedStateHandlesSaver(SavedStateRegistry savedStateRegistry, ViewModelStoreOwner viewModelStoreOwner) {
        AppHelper.checkNotNullParameter(savedStateRegistry, "savedStateRegistry");
        AppHelper.checkNotNullParameter(viewModelStoreOwner, "viewModelStoreOwner");
        this.savedStateRegistry = savedStateRegistry;
        this.viewModel = new LazyValue(new ActionDispatcher(0, viewModelStoreOwner));
    }

    @Override // app.pelsaren.BundleSupplier
    public final Bundle saveState() {
        Bundle bundle = new Bundle();
        Bundle bundle2 = this.restoredState;
        if (bundle2 != null) {
            bundle.putAll(bundle2);
        }
        for (Map.Entry entry : (Set<Map.Entry>) ((StateHandlesModel) this.viewModel.getValue()).handles.entrySet()) {
            String str = (String) entry.getKey();
            Bundle bundleSaveState = ((StateHandle) entry.getValue()).provider.saveState();
            // Bundles equal to Bundle.EMPTY are left out, and a handle's bundle replaces any
            // restored entry with the same key because it is put after putAll.
            if (!AppHelper.areEqual(bundleSaveState, Bundle.EMPTY)) {
                bundle.putBundle(str, bundleSaveState);
            }
        }
        this.restored = false;
        return bundle;
    }

    public final void performRestore() {
        if (!this.restored) {
            // consumeRestoredStateForKey hands the bundle out once and returns null when none is
            // stored, so a later restore adds nothing new from the registry.
            Bundle consumed = this.savedStateRegistry.consumeRestoredStateForKey("androidx.lifecycle.internal.SavedStateHandlesProvider");
            Bundle merged = new Bundle();
            Bundle previous = this.restoredState;
            if (previous != null) {
                merged.putAll(previous);
            }
            if (consumed != null) {
                // Newly consumed entries overwrite kept ones with the same key.
                merged.putAll(consumed);
            }
            this.restoredState = merged;
            this.restored = true;
            // Forces the lazily created model to exist.
            StateHandlesModel model = (StateHandlesModel) this.viewModel.getValue();
        }
    }
}
