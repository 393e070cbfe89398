package app.pelsaren;

/**
 * A host with its own lifecycle that a tracker reports to while it lives (the overlay service
 * for GameSessionTracker).
 */
public interface ScopedLifecycle {
}
