/*
 * Static helpers that wrap a TouchExplorationListener in a new adapter and add it to, or remove it
 * from, an AccessibilityManager.
 */
package app.pelsaren;

import android.view.accessibility.AccessibilityManager;

public abstract class TouchExplorationListeners {
    public static boolean addListener(AccessibilityManager manager, TouchExplorationListener listener) {
        return manager.addTouchExplorationStateChangeListener(new TouchExplorationListenerAdapter(listener));
    }

    public static boolean removeListener(AccessibilityManager manager, TouchExplorationListener listener) {
        // Removal builds a fresh adapter, so it matches a registered one only if adapter equality
        // compares the wrapped listener.
        return manager.removeTouchExplorationStateChangeListener(new TouchExplorationListenerAdapter(listener));
    }
}
