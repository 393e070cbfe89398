package app.pelsaren;

/**
 * A job that can be attached as a child of another job: it is cancelled when the parent is.
 */
public interface ChildJobNode {
    void parentCancelled(CoroutineJob parent);
}
