package app.pelsaren;

import androidx.savedstate.SavedStateRegistry;

/**
 * Interface marking a {@link LifecycleProvider} class as having a {@link
 * SavedStateRegistry}.
 */
public interface SavedStateOwner extends LifecycleProvider {
    /**
     * Returns the registry belonging to this lifecycle owner.
     */
    public SavedStateRegistry getSavedStateRegistry();
}
