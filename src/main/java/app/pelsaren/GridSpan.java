/*
 * Tracks one span (a column or row) of a staggered grid: the views laid out in it, in order, plus
 * cached start and end lines along the main axis. The line getters fill their caches lazily from
 * the decorated edge of the first or last view. clear() empties the list and resets both caches to
 * Integer.MIN_VALUE, which marks a value as not yet computed. The visibility and focus searches
 * walk the view list forward or backward, depending on whether the layout manager reverses its
 * layout. Coordinates come from a new OrientationHelper on each call, so they follow the manager's
 * current orientation.
 */
package app.pelsaren;

import android.view.View;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;

public final class GridSpan {
    public final int index;
    public final StaggeredGridLayoutManager layoutManager;
    /**
     * Integer.MIN_VALUE means "not cached". A real line equal to that value would be recomputed on
     * every call.
     */
    public int startLineCache = Integer.MIN_VALUE;
    public int endLineCache = Integer.MIN_VALUE;
    public int deletedSize = 0;
    /**
     * The views in layout order. Index 0 gives the start line and the last index gives the end
     * line.
     */
    public final ArrayList views = new ArrayList();

    public GridSpan(StaggeredGridLayoutManager staggeredGridLayoutManager, int index) {
        this.layoutManager = staggeredGridLayoutManager;
        this.index = index;
    }

    /** The layout manager's helper for its main axis. */
    public final OrientationHelper primaryOrientation() {
        return OrientationHelper.createOrientationHelper(this.layoutManager, this.layoutManager.getOrientation());
    }

    /**
     * Precondition: views is non-empty, since get(size - 1) throws on an empty list. The cast and
     * the getClass() call throw if the last view's params are missing or of another type.
     */
    public final void cacheEndLine() {
        ArrayList arrayList = this.views;
        View view = (View) arrayList.get(arrayList.size() - 1);
        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        this.endLineCache = primaryOrientation().getDecoratedEnd(view);
        layoutParams.getClass();
    }

    public final void clear() {
        this.views.clear();
        this.startLineCache = Integer.MIN_VALUE;
        this.endLineCache = Integer.MIN_VALUE;
        this.deletedSize = 0;
    }

    /**
     * With reverse layout, the lowest adapter positions sit at the end of the list, so the scan
     * starts there. The result is an adapter position, or -1 if no view qualifies.
     */
    public final int findFirstVisibleIndex() {
        StaggeredGridLayoutManager staggeredGridLayoutManager = this.layoutManager;
        ArrayList arrayList = this.views;
        return staggeredGridLayoutManager.getReverseLayout() ? findVisibleChildIndex(arrayList.size() - 1, -1) : findVisibleChildIndex(0, arrayList.size());
    }

    /**
     * This mirrors findFirstVisibleIndex: the scan direction flips with reverse layout, so the
     * walk starts from the opposite end of the list.
     */
    public final int findLastVisibleIndex() {
        StaggeredGridLayoutManager staggeredGridLayoutManager = this.layoutManager;
        ArrayList arrayList = this.views;
        return staggeredGridLayoutManager.getReverseLayout() ? findVisibleChildIndex(0, arrayList.size()) : findVisibleChildIndex(arrayList.size() - 1, -1);
    }

    // Returns the position of the first child between the indices that is only partly inside the padded area.
    public final int findVisibleChildIndex(int from, int to) {
        StaggeredGridLayoutManager staggeredGridLayoutManager = this.layoutManager;
        int start = primaryOrientation().getStartAfterPadding();
        int end = primaryOrientation().getEndAfterPadding();
        int position = -1;
        // to is exclusive and the step follows its side of from. On an empty list the calls pass
        // (0, 0) or (-1, -1), so the loop never runs and -1 is returned.
        int step = to > from ? 1 : -1;
        for (; from != to; from += step) {
            View view = (View) this.views.get(from);
            int childStart = primaryOrientation().getDecoratedStart(view);
            int childEnd = primaryOrientation().getDecoratedEnd(view);
            boolean startInside = childStart <= end;
            boolean endInside = childEnd >= start;
            // Example with a padded area of 0..1000: a child at 950..1100 overlaps the area and
            // spills past its end, so it matches. A child at 100..200 lies wholly inside and is
            // skipped.
            if (startInside && endInside && (childStart < start || childEnd > end)) {
                position = staggeredGridLayoutManager.getPosition(view);
                break;
            }
        }
        return position;
    }

    /**
     * direction -1 walks forward from index 0. It keeps advancing while each candidate is
     * focusable and lies before position in layout order, and returns the last such view. With
     * positions 3,4,5,6 and position 6, it returns the view at 5. Any other direction walks back
     * from the end in the same way. With position 3, it returns the view at 4. The result is null
     * if the first candidate already fails.
     */
    public final View findFocusableView(int position, int direction) {
        ArrayList arrayList = this.views;
        StaggeredGridLayoutManager staggeredGridLayoutManager = this.layoutManager;
        View view = null;
        if (direction == -1) {
            int size = arrayList.size();
            int index = 0;
            while (index < size) {
                View candidate = (View) arrayList.get(index);
                if (staggeredGridLayoutManager.getReverseLayout() && staggeredGridLayoutManager.getPosition(candidate) <= position || !staggeredGridLayoutManager.getReverseLayout() && staggeredGridLayoutManager.getPosition(candidate) >= position || !candidate.hasFocusable()) {
                    return view;
                }
                index++;
                view = candidate;
            }
            return view;
        }
        int index = arrayList.size() - 1;
        while (index >= 0) {
            View candidate = (View) arrayList.get(index);
            if (staggeredGridLayoutManager.getReverseLayout() && staggeredGridLayoutManager.getPosition(candidate) >= position || !staggeredGridLayoutManager.getReverseLayout() && staggeredGridLayoutManager.getPosition(candidate) <= position || !candidate.hasFocusable()) {
                break;
            }
            index--;
            view = candidate;
        }
        return view;
    }

    /**
     * i is only a fallback for an empty span with no cache, and it is not stored. For example,
     * getEndLine(500) on an empty span returns 500 and leaves endLineCache at MIN_VALUE.
     */
    public final int getEndLine(int i) {
        int line = this.endLineCache;
        if (line != Integer.MIN_VALUE) {
            return line;
        }
        if (this.views.size() == 0) {
            return i;
        }
        cacheEndLine();
        return this.endLineCache;
    }

    public final int getStartLine(int i) {
        int line = this.startLineCache;
        if (line != Integer.MIN_VALUE) {
            return line;
        }
        if (this.views.size() == 0) {
            return i;
        }
        View view = (View) this.views.get(0);
        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        // The start line is cached from the first view's decorated start. Later calls return it
        // until clear() resets it.
        this.startLineCache = primaryOrientation().getDecoratedStart(view);
        layoutParams.getClass();
        return this.startLineCache;
    }
}
