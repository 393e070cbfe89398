package app.pelsaren;

/**
 * Hands out a SheetBehavior to code that only holds this interface.
 */
public interface BehaviorProvider {
    SheetBehavior getBehavior();
}
