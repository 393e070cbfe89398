package app.pelsaren;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Edge, size and padding queries of a layout manager along one axis; subclasses pick the axis.
 */
public abstract class OrientationHelperBase {
    public final RecyclerView.LayoutManager layoutManager;
    public final Rect tmpRect = new Rect();

    public OrientationHelperBase(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    /** The item decoration insets of a child, as the layout manager reports them. */
    public final Rect decorInsets(View child) {
        RecyclerView.LayoutManager lm = this.layoutManager;
        return new Rect(lm.getLeftDecorationWidth(child), lm.getTopDecorationHeight(child),
                lm.getRightDecorationWidth(child), lm.getBottomDecorationHeight(child));
    }

    public abstract int getDecoratedEnd(View child);

    public abstract int getDecoratedMeasurement(View child);

    public abstract int getDecoratedStart(View child);

    public abstract int getEndAfterPadding();

    public abstract int getStartAfterPadding();

    public abstract int getTotalSpace();

    public abstract int getTransformedEndWithDecoration(View child);

    public abstract int getTransformedStartWithDecoration(View child);

    public abstract void offsetChildren(int amount);
}
