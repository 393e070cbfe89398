package app.pelsaren;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/** Creates the saved-state handles model (StateHandlesModel) for a ViewModelProvider. */
public final class SavedStateHandlesVMFactory implements ViewModelProvider.Factory {
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new StateHandlesModel();
    }
}
