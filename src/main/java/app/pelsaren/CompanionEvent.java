package app.pelsaren;

/* Lifecycle events of a companion session. */
public enum CompanionEvent {
    COMPANION_START
}
