package app.pelsaren;

/**
 * Runs the action; DelayedToggle returns a placeholder from it.
 */
public interface Finishable extends Listener {
    Object call();
}
