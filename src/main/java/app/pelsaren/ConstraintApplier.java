package app.pelsaren;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

/**
 * androidx.constraintlayout.widget.ConstraintSet under the app's name.
 */
public final class ConstraintApplier extends ConstraintSet {
    /** The visibility attribute's values by index: visible, invisible, gone. */
    public static final int[] flagValues = {View.VISIBLE, View.INVISIBLE, View.GONE};

    /** Takes the constraints of every child of the layout. */
    public void copyFrom(ConstraintLayout layout) {
        clone(layout);
    }
}
