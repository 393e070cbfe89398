/*
 * Maps RecyclerView layout measurements onto one axis: orientation 0 uses the horizontal axis
 * (left, right, width) and any other value uses the vertical axis (top, bottom, height). Each
 * method reads either the child's position, layout params and decorInsets, or the layout manager's
 * size and padding, and combines them for the chosen axis, so layout code can treat rows and
 * columns alike. The two transformed-bounds methods write into the shared tmpRect through
 * getDecoratedBoundsWithMargins, so each result is read before the next such call overwrites the
 * rect.
 */
package app.pelsaren;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public final class LayoutOrientationHelper extends OrientationHelperBase {
    /**
     * 0 selects the horizontal axis; every other value selects the vertical axis.
     */
    public final int orientation;

    public LayoutOrientationHelper(RecyclerView.LayoutManager layoutManager, int i) {
        super(layoutManager);
        this.orientation = i;
    }

    /**
     * The child's far edge pushed out by its end inset and end margin, e.g. right 200, inset 4 and
     * margin 8 give 212.
     */
    @Override
    public final int getDecoratedEnd(View child) {
        switch (this.orientation) {
            case 0:
                RecyclerView.LayoutParams horizontalParams = (RecyclerView.LayoutParams) child.getLayoutParams();
                this.layoutManager.getClass();
                return child.getRight() + decorInsets(child).right + ((ViewGroup.MarginLayoutParams) horizontalParams).rightMargin;
            default:
                ViewGroup.MarginLayoutParams verticalParams = (RecyclerView.LayoutParams) child.getLayoutParams();
                this.layoutManager.getClass();
                return child.getBottom() + decorInsets(child).bottom + verticalParams.bottomMargin;
        }
    }

    /**
     * The full space the child takes on the axis: measured size plus both insets and both margins,
     * e.g. width 100, insets 4 and 4, margins 8 and 8 give 124.
     */
    @Override
    public final int getDecoratedMeasurement(View child) {
        switch (this.orientation) {
            case 0:
                RecyclerView.LayoutParams horizontalParams = (RecyclerView.LayoutParams) child.getLayoutParams();
                this.layoutManager.getClass();
                Rect horizontalDecor = decorInsets(child);
                return child.getMeasuredWidth() + horizontalDecor.left + horizontalDecor.right + ((ViewGroup.MarginLayoutParams) horizontalParams).leftMargin + horizontalParams.rightMargin;
            default:
                ViewGroup.MarginLayoutParams verticalParams = (RecyclerView.LayoutParams) child.getLayoutParams();
                this.layoutManager.getClass();
                Rect verticalDecor = decorInsets(child);
                return child.getMeasuredHeight() + verticalDecor.top + verticalDecor.bottom + verticalParams.topMargin + verticalParams.bottomMargin;
        }
    }

    /**
     * The child's near edge pulled back by its start inset and start margin, e.g. left 50, inset 4
     * and margin 8 give 38.
     */
    @Override
    public final int getDecoratedStart(View child) {
        switch (this.orientation) {
            case 0:
                RecyclerView.LayoutParams horizontalParams = (RecyclerView.LayoutParams) child.getLayoutParams();
                this.layoutManager.getClass();
                return (child.getLeft() - decorInsets(child).left) - ((ViewGroup.MarginLayoutParams) horizontalParams).leftMargin;
            default:
                ViewGroup.MarginLayoutParams verticalParams = (RecyclerView.LayoutParams) child.getLayoutParams();
                this.layoutManager.getClass();
                return (child.getTop() - decorInsets(child).top) - verticalParams.topMargin;
        }
    }

    /**
     * Where content must end: the layout's size minus its end padding, e.g. width 1080 with right
     * padding 16 gives 1064.
     */
    @Override
    public final int getEndAfterPadding() {
        switch (this.orientation) {
            case 0:
                return this.layoutManager.getWidth() - this.layoutManager.getPaddingRight();
            default:
                return this.layoutManager.getHeight() - this.layoutManager.getPaddingBottom();
        }
    }

    /**
     * Where content may start, which is just the start padding on the chosen axis.
     */
    @Override
    public final int getStartAfterPadding() {
        switch (this.orientation) {
            case 0:
                return this.layoutManager.getPaddingLeft();
            default:
                return this.layoutManager.getPaddingTop();
        }
    }

    /**
     * Content size between both paddings, e.g. width 1080 with paddings 16 and 16 gives 1048.
     */
    @Override
    public final int getTotalSpace() {
        switch (this.orientation) {
            case 0:
                return (this.layoutManager.getWidth() - this.layoutManager.getPaddingLeft()) - this.layoutManager.getPaddingRight();
            default:
                return (this.layoutManager.getHeight() - this.layoutManager.getPaddingTop()) - this.layoutManager.getPaddingBottom();
        }
    }

    /**
     * Fills tmpRect with the child's decorated bounds including margins, then returns its right
     * side for orientation 0 and its bottom side otherwise.
     */
    @Override
    public final int getTransformedEndWithDecoration(View child) {
        switch (this.orientation) {
            case 0:
                RecyclerView.LayoutManager layoutManager = this.layoutManager;
                Rect tmpRect = this.tmpRect;
                layoutManager.getDecoratedBoundsWithMargins(child, tmpRect);
                return tmpRect.right;
            default:
                RecyclerView.LayoutManager layoutManager2 = this.layoutManager;
                Rect tmpRect2 = this.tmpRect;
                layoutManager2.getDecoratedBoundsWithMargins(child, tmpRect2);
                return tmpRect2.bottom;
        }
    }

    /**
     * Same bounds as the end variant, but returns the left side for orientation 0 and the top side
     * otherwise.
     */
    @Override
    public final int getTransformedStartWithDecoration(View child) {
        switch (this.orientation) {
            case 0:
                RecyclerView.LayoutManager layoutManager = this.layoutManager;
                Rect tmpRect = this.tmpRect;
                layoutManager.getDecoratedBoundsWithMargins(child, tmpRect);
                return tmpRect.left;
            default:
                RecyclerView.LayoutManager layoutManager2 = this.layoutManager;
                Rect tmpRect2 = this.tmpRect;
                layoutManager2.getDecoratedBoundsWithMargins(child, tmpRect2);
                return tmpRect2.top;
        }
    }

    /**
     * Shifts every child by i pixels along the chosen axis through the layout manager.
     */
    @Override
    public final void offsetChildren(int i) {
        switch (this.orientation) {
            case 0:
                this.layoutManager.offsetChildrenHorizontal(i);
                return;
            default:
                this.layoutManager.offsetChildrenVertical(i);
                return;
        }
    }

    /**
     * Size across the chosen axis with insets and margins: the height for orientation 0 and the
     * width otherwise, so the two branches mirror getDecoratedMeasurement.
     */
    public final int getDecoratedCrossSize(View child) {
        switch (this.orientation) {
            case 0:
                RecyclerView.LayoutParams verticalParams = (RecyclerView.LayoutParams) child.getLayoutParams();
                this.layoutManager.getClass();
                Rect verticalDecor = decorInsets(child);
                return child.getMeasuredHeight() + verticalDecor.top + verticalDecor.bottom + verticalParams.topMargin + verticalParams.bottomMargin;
            default:
                RecyclerView.LayoutParams horizontalParams = (RecyclerView.LayoutParams) child.getLayoutParams();
                this.layoutManager.getClass();
                Rect horizontalDecor = decorInsets(child);
                return child.getMeasuredWidth() + horizontalDecor.left + horizontalDecor.right + ((ViewGroup.MarginLayoutParams) horizontalParams).leftMargin + horizontalParams.rightMargin;
        }
    }
}
