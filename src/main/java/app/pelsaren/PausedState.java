package app.pelsaren;

/**
 * Stateless singleton; use INSTANCE.
 */
public final class PausedState implements PlaybackState {
    public static final PausedState INSTANCE = new PausedState();

    public boolean equals(Object obj) {
        // Any PausedState counts as equal, which is why hashCode returns one fixed constant.
        return this == obj || (obj instanceof PausedState);
    }

    public int hashCode() {
        return -543189534;
    }

    public String toString() {
        return "Paused";
    }
}
