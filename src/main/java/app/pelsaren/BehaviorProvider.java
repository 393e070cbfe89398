package app.pelsaren;

/**
 * Hands out a CoordinatorLayout.Behavior to code that only holds this interface.
 */
public interface BehaviorProvider {
    androidx.coordinatorlayout.widget.CoordinatorLayout.Behavior getBehavior();
}
