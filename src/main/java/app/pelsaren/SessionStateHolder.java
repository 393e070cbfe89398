package app.pelsaren;

/** A key's state bound to its owner. */
public final class SessionStateHolder extends SessionState {
    public final Object owner;

    public SessionStateHolder(Object owner) {
        this.owner = owner;
    }
}
