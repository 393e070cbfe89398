package app.pelsaren;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/**
 * Answers edge, size and padding queries along one axis: orientation 0 uses the horizontal axis
 * and any other value uses the vertical one.
 */
public final class LayoutOrientationHelper extends OrientationHelperBase {
    public final int orientation;

    public LayoutOrientationHelper(CarouselSize layoutManager, int i) {
        super(layoutManager);
        this.orientation = i;
    }

    /**
     * End edge plus the decoration inset and margin on that side. For example, right 300, inset 8
     * and margin 4 give 312.
     */
    @Override
    public final int getDecoratedEnd(View child) {
        switch (this.orientation) {
            case 0:
                RecyclerLayoutParams horizontalParams = (RecyclerLayoutParams) child.getLayoutParams();
                this.layoutManager.getClass();
                return child.getRight() + ((RecyclerLayoutParams) child.getLayoutParams()).decorInsets.right + ((ViewGroup.MarginLayoutParams) horizontalParams).rightMargin;
            default:
                ViewGroup.MarginLayoutParams verticalParams = (RecyclerLayoutParams) child.getLayoutParams();
                this.layoutManager.getClass();
                return child.getBottom() + ((RecyclerLayoutParams) child.getLayoutParams()).decorInsets.bottom + verticalParams.bottomMargin;
        }
    }

    @Override
    public final int getDecoratedMeasurement(View child) {
        switch (this.orientation) {
            case 0:
                RecyclerLayoutParams horizontalParams = (RecyclerLayoutParams) child.getLayoutParams();
                this.layoutManager.getClass();
                Rect horizontalDecor = ((RecyclerLayoutParams) child.getLayoutParams()).decorInsets;
                return child.getMeasuredWidth() + horizontalDecor.left + horizontalDecor.right + ((ViewGroup.MarginLayoutParams) horizontalParams).leftMargin + horizontalParams.rightMargin;
            default:
                ViewGroup.MarginLayoutParams verticalParams = (RecyclerLayoutParams) child.getLayoutParams();
                this.layoutManager.getClass();
                Rect verticalDecor = ((RecyclerLayoutParams) child.getLayoutParams()).decorInsets;
                return child.getMeasuredHeight() + verticalDecor.top + verticalDecor.bottom + verticalParams.topMargin + verticalParams.bottomMargin;
        }
    }

    @Override
    public final int getDecoratedStart(View child) {
        switch (this.orientation) {
            case 0:
                RecyclerLayoutParams horizontalParams = (RecyclerLayoutParams) child.getLayoutParams();
                this.layoutManager.getClass();
                return (child.getLeft() - ((RecyclerLayoutParams) child.getLayoutParams()).decorInsets.left) - ((ViewGroup.MarginLayoutParams) horizontalParams).leftMargin;
            default:
                ViewGroup.MarginLayoutParams verticalParams = (RecyclerLayoutParams) child.getLayoutParams();
                this.layoutManager.getClass();
                return (child.getTop() - ((RecyclerLayoutParams) child.getLayoutParams()).decorInsets.top) - verticalParams.topMargin;
        }
    }

    @Override
    public final int getEndAfterPadding() {
        switch (this.orientation) {
            case 0:
                return this.layoutManager.width - this.layoutManager.getPaddingRight();
            default:
                return this.layoutManager.height - this.layoutManager.getPaddingBottom();
        }
    }

    @Override
    public final int getStartAfterPadding() {
        switch (this.orientation) {
            case 0:
                return this.layoutManager.getPaddingLeft();
            default:
                return this.layoutManager.getPaddingTop();
        }
    }

    @Override
    public final int getTotalSpace() {
        switch (this.orientation) {
            case 0:
                return (this.layoutManager.width - this.layoutManager.getPaddingLeft()) - this.layoutManager.getPaddingRight();
            default:
                return (this.layoutManager.height - this.layoutManager.getPaddingTop()) - this.layoutManager.getPaddingBottom();
        }
    }

    @Override
    public final int getTransformedEndWithDecoration(View child) {
        switch (this.orientation) {
            case 0:
                CarouselSize layoutManager = this.layoutManager;
                Rect tmpRect = this.tmpRect;
                layoutManager.getDecoratedBoundsWithMargins(child, tmpRect);
                return tmpRect.right;
            default:
                CarouselSize layoutManager2 = this.layoutManager;
                Rect tmpRect2 = this.tmpRect;
                layoutManager2.getDecoratedBoundsWithMargins(child, tmpRect2);
                return tmpRect2.bottom;
        }
    }

    @Override
    public final int getTransformedStartWithDecoration(View child) {
        switch (this.orientation) {
            case 0:
                CarouselSize layoutManager = this.layoutManager;
                Rect tmpRect = this.tmpRect;
                layoutManager.getDecoratedBoundsWithMargins(child, tmpRect);
                return tmpRect.left;
            default:
                CarouselSize layoutManager2 = this.layoutManager;
                Rect tmpRect2 = this.tmpRect;
                layoutManager2.getDecoratedBoundsWithMargins(child, tmpRect2);
                return tmpRect2.top;
        }
    }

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
     * Measures the axis perpendicular to the orientation, so orientation 0 returns the decorated
     * height.
     */
    public final int getDecoratedCrossSize(View child) {
        switch (this.orientation) {
            case 0:
                RecyclerLayoutParams verticalParams = (RecyclerLayoutParams) child.getLayoutParams();
                this.layoutManager.getClass();
                Rect verticalDecor = ((RecyclerLayoutParams) child.getLayoutParams()).decorInsets;
                return child.getMeasuredHeight() + verticalDecor.top + verticalDecor.bottom + verticalParams.topMargin + verticalParams.bottomMargin;
            default:
                RecyclerLayoutParams horizontalParams = (RecyclerLayoutParams) child.getLayoutParams();
                this.layoutManager.getClass();
                Rect horizontalDecor = ((RecyclerLayoutParams) child.getLayoutParams()).decorInsets;
                return child.getMeasuredWidth() + horizontalDecor.left + horizontalDecor.right + ((ViewGroup.MarginLayoutParams) horizontalParams).leftMargin + horizontalParams.rightMargin;
        }
    }
}
