/*
 * Ordered lifecycle states; isAtLeast compares declaration order, so reordering constants changes
 * its results.
 */
package app.pelsaren;

public enum LifecycleState {
    DESTROYED,
    INITIALIZED,
    CREATED,
    STARTED,
    RESUMED;

    public final boolean isAtLeast(LifecycleState state) {
        return compareTo(state) >= 0;
    }
}
