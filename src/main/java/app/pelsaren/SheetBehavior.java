package app.pelsaren;

import android.view.View;

/**
 * An interaction behavior of a CoordinatorLayout child, set through its BehaviorLayoutParams. The
 * hooks tell it when it is attached to and detached from those params and hand it the window
 * insets; by default they do nothing and pass the insets on unchanged.
 */
public abstract class SheetBehavior {
    public void onAttachedToLayoutParams(BehaviorLayoutParams params) {
    }

    public void onDetachedFromLayoutParams() {
    }

    /** Called with the window insets before the child gets them; returns the insets left over. */
    public InsetsSnapshot onApplyWindowInsets(InsetsCoordinatorLayout parent, View child, InsetsSnapshot insets) {
        return insets;
    }
}
