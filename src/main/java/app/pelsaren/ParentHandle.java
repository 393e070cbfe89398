package app.pelsaren;

/**
 * A job's link to its parent: test reports a failure to the parent, release detaches.
 */
public interface ParentHandle extends ExceptionPredicate {
}
