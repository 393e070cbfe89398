package app.pelsaren;

import android.view.accessibility.AccessibilityManager;

/**
 * Registers a TouchExplorationListener with the platform. Two adapters of the same listener are
 * equal, so one made for removal finds the one that was added.
 */
public final class TouchExplorationListenerAdapter implements AccessibilityManager.TouchExplorationStateChangeListener {
    public final TouchExplorationListener listener;

    public TouchExplorationListenerAdapter(TouchExplorationListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onTouchExplorationStateChanged(boolean enabled) {
        this.listener.onTouchExplorationStateChanged(enabled);
    }

    @Override
    public final boolean equals(Object other) {
        return this == other || (other instanceof TouchExplorationListenerAdapter && this.listener.equals(((TouchExplorationListenerAdapter) other).listener));
    }

    @Override
    public final int hashCode() {
        return this.listener.hashCode();
    }
}
