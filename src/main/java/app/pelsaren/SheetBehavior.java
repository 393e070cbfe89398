package app.pelsaren;

/**
 * An interaction behavior of a CoordinatorLayout child, set through its BehaviorLayoutParams. The
 * hooks tell it when it is attached to and detached from those params; by default they do nothing.
 */
public abstract class SheetBehavior {
    public void onAttachedToLayoutParams(BehaviorLayoutParams params) {
    }

    public void onDetachedFromLayoutParams() {
    }
}
