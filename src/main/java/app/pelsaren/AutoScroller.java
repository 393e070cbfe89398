package app.pelsaren;

import android.view.View;
import android.widget.ListView;

/** Scrolls a list by itself while a drag rests near its edge (DelayedTask case 4 is its frame loop). */
public final class AutoScroller {
    public final View view;
    public final ListView listView;
    public final FlingScroller flingScroller = new FlingScroller();
    public boolean scrolling;
    public boolean needsStart;
    public boolean needsCancel;
    /** 1 scrolls down the list, -1 up. */
    public int direction = 1;

    public AutoScroller(ListView listView) {
        this.view = listView;
        this.listView = listView;
    }

    /** True while the list can still move in the scroll direction. */
    public boolean hasFrames() {
        return this.listView.canScrollList(this.direction);
    }
}
