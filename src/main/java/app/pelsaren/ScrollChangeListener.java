/*
 * Receives the new horizontal and vertical scroll position of a NestedScrollView.
 */
package app.pelsaren;

import androidx.core.widget.NestedScrollView;

public interface ScrollChangeListener {
    void onScrollChanged(NestedScrollView scrollView, int x, int y);
}
