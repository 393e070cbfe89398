package app.pelsaren;

import androidx.savedstate.SavedStateRegistry;

/**
 * androidx.savedstate.SavedStateRegistry.SavedStateProvider under the app's name.
 */
public interface BundleSupplier extends SavedStateRegistry.SavedStateProvider {
}
