package app.pelsaren;

/** Marker type (no members) of player callback interfaces (PlayerCallbacks). */
public interface CallbackMarker {
}
