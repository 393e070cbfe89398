package app.pelsaren;

import android.view.View;
import android.view.ViewGroup;

/**
 * Mode 0 measures horizontal edges, any other mode vertical ones. Child layout params must be g12,
 * otherwise the cast throws.
 */
public final class ChildEdgeCalculator implements ts2 {
    public final int mode;
    public final f12 owner;

    public ChildEdgeCalculator(f12 owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final int a(View child) {
        ViewGroup.MarginLayoutParams marginLayoutParams;
        f12 owner = this.owner;
        switch (this.mode) {
            case 0:
                marginLayoutParams = (g12) child.getLayoutParams();
                // Throws NullPointerException when owner is null.
                owner.getClass();
                return child.getRight() + ((g12) child.getLayoutParams()).b.right + marginLayoutParams.rightMargin;
            default:
                marginLayoutParams = (g12) child.getLayoutParams();
                owner.getClass();
                return child.getBottom() + ((g12) child.getLayoutParams()).b.bottom + marginLayoutParams.bottomMargin;
        }
    }

    @Override
    public final int b(View child) {
        ViewGroup.MarginLayoutParams marginLayoutParams;
        f12 owner = this.owner;
        switch (this.mode) {
            case 0:
                marginLayoutParams = (g12) child.getLayoutParams();
                owner.getClass();
                return child.getLeft() - ((g12) child.getLayoutParams()).b.left - marginLayoutParams.leftMargin;
            default:
                marginLayoutParams = (g12) child.getLayoutParams();
                owner.getClass();
                return child.getTop() - ((g12) child.getLayoutParams()).b.top - marginLayoutParams.topMargin;
        }
    }
}
