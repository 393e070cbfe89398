package app.pelsaren;

/**
 * A menu callback that an ObserverRegistry adds while its lifecycle is in a given state.
 */
public interface MenuEntryProvider extends MenuCallback {
}
