package app.pelsaren;

import androidx.lifecycle.ViewModel;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The view model that keeps a component's saved-state handles by key across configuration
 * changes.
 */
public final class StateHandlesModel extends ViewModel {
    public final Map handles = new LinkedHashMap();
}
