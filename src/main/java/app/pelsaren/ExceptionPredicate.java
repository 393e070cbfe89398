/*
 * Decides whether a given Throwable matches, returning the answer from test.
 */
package app.pelsaren;

public interface ExceptionPredicate extends Releasable2 {
    boolean test(Throwable throwable);
}
