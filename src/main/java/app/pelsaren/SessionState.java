package app.pelsaren;

/**
 * The state kept per key in a session map: SessionStateDefaults.EMPTY until the key is first used,
 * then a SessionStateHolder bound to its owner.
 */
public abstract class SessionState {
}
