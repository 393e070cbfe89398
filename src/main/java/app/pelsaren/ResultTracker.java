package app.pelsaren;

/**
 * Holds the current and the pending entry under lock; MessageDispatcher kind 1 finishes an entry
 * whose time ran out (event 2).
 */
public abstract class ResultTracker {
    public final Object lock = new Object();
    public TrackedEntry current;
    public TrackedEntry pending;

    public abstract boolean finish(TrackedEntry entry, int event);
}
