package app.pelsaren;

/**
 * Decides what happens to streams the server pushes.
 */
public interface PushObserver {
}
