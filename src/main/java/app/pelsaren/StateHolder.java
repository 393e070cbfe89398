/*
 * Interface exposing a ParentHandle snapshot and a readiness flag.
 */
package app.pelsaren;

public interface StateHolder {
    ParentHandle getSnapshot();

    boolean isReady();
}
