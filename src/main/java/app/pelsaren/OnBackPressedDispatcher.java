package app.pelsaren;

import androidx.activity.OnBackPressedCallback;
import androidx.core.util.Consumer;
import java.util.ArrayList;
import java.util.List;

/**
 * The back dispatcher that ReferenceAdapter kinds 0/1 refer to (the callbacks' "enabled changed"
 * reference). The real androidx dispatcher keeps this step private, so the project holds its own:
 * it recomputes whether any callback is enabled and reports a change to the listener.
 */
public final class OnBackPressedDispatcher {
    public final List<OnBackPressedCallback> callbacks = new ArrayList<>();
    public final Consumer<Boolean> onHasEnabledCallbacksChanged;
    public boolean hasEnabledCallbacks;

    public OnBackPressedDispatcher(Consumer<Boolean> onHasEnabledCallbacksChanged) {
        this.onHasEnabledCallbacksChanged = onHasEnabledCallbacksChanged;
    }

    public void updateEnabledCallbacks() {
        boolean hadEnabled = this.hasEnabledCallbacks;
        boolean anyEnabled = false;
        for (OnBackPressedCallback callback : this.callbacks) {
            if (callback.isEnabled()) {
                anyEnabled = true;
                break;
            }
        }
        this.hasEnabledCallbacks = anyEnabled;
        if (anyEnabled != hadEnabled && this.onHasEnabledCallbacksChanged != null) {
            this.onHasEnabledCallbacksChanged.accept(anyEnabled);
        }
    }
}
