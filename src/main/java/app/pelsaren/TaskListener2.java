package app.pelsaren;

/**
 * Adds no members and only names a subtype of TaskListener.
 */
public interface TaskListener2 extends TaskListener {
}
