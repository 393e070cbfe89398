/*
 * Finds the outer edges of a RecyclerView child along one axis, as seen by its owning
 * LayoutManager. The edges include item decorations and layout margins. Method a gives the far
 * edge (right or bottom) and b gives the near edge (left or top).
 */
package app.pelsaren;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Mode 0 measures horizontal edges, any other mode vertical ones. Child layout params must be RecyclerView.LayoutParams,
 * otherwise the cast throws.
 */
public final class ChildEdgeCalculator implements ts2 {
    public final int mode;
    public final RecyclerView.LayoutManager owner;

    public ChildEdgeCalculator(RecyclerView.LayoutManager owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    /**
     * Far edge is the view's right or bottom, plus the decoration on that side, plus the margin.
     * Example in mode 0: right 100, right decoration 4, rightMargin 8 gives 112.
     */
    @Override
    public final int a(View child) {
        ViewGroup.MarginLayoutParams marginLayoutParams;
        RecyclerView.LayoutManager owner = this.owner;
        switch (this.mode) {
            case 0:
                marginLayoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
                // owner must be non-null; getClass() throws NullPointerException before any edge
                // is read.
                owner.getClass();
                return child.getRight() + owner.getRightDecorationWidth(child) + marginLayoutParams.rightMargin;
            default:
                marginLayoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
                owner.getClass();
                return child.getBottom() + owner.getBottomDecorationHeight(child) + marginLayoutParams.bottomMargin;
        }
    }

    /**
     * Near edge is the view's left or top, minus the decoration on that side, minus the margin.
     * Example in mode 0: left 20, left decoration 4, leftMargin 8 gives 8. That can go negative
     * for a child partly scrolled off.
     */
    @Override
    public final int b(View child) {
        ViewGroup.MarginLayoutParams marginLayoutParams;
        RecyclerView.LayoutManager owner = this.owner;
        switch (this.mode) {
            case 0:
                marginLayoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
                owner.getClass();
                return child.getLeft() - owner.getLeftDecorationWidth(child) - marginLayoutParams.leftMargin;
            default:
                marginLayoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
                owner.getClass();
                return child.getTop() - owner.getTopDecorationHeight(child) - marginLayoutParams.topMargin;
        }
    }
}
