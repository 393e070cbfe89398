/*
 * Abstract ConstraintLayout that also implements cl1 and exposes DEFAULT_STATE, fixed at 0.
 */
package app.pelsaren;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class BaseConstraintLayout extends ConstraintLayout implements cl1 {
    public static final int DEFAULT_STATE;

    static {
        DEFAULT_STATE = 0;
    }

    protected BaseConstraintLayout() {
        super(null);
    }
}
