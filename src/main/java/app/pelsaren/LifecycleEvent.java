package app.pelsaren;

/**
 * The lifecycle events of the app's lifecycle code (LifecycleForwardFragment, ObserverRegistry2,
 * LifecycleEventMapper), paired with LifecycleState.
 */
public enum LifecycleEvent {
    ON_CREATE,
    ON_START,
    ON_RESUME,
    ON_PAUSE,
    ON_STOP,
    ON_DESTROY,
    ON_ANY
}
