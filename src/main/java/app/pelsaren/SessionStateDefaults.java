package app.pelsaren;

/** The placeholder state of a key that has no holder yet. */
public final class SessionStateDefaults extends SessionState {
    public static final SessionStateDefaults EMPTY = new SessionStateDefaults();

    private SessionStateDefaults() {
    }
}
