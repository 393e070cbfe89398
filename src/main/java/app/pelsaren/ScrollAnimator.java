/*
 * Runnable that scrolls a chat RecyclerView so that a ChatHistoryAdapter's scrollTarget item comes
 * into view, reading and writing scroll state held on that adapter. Mode 0 makes one correction;
 * any other mode runs one animation frame, moves the list by a speed-limited step, and schedules a
 * fresh mode-1 instance through Animations.schedule while scrolling should continue. Both modes
 * act only while autoScroll is on, listView is this RecyclerView, the target index is in range and
 * the list is idle (scroll state 0).
 */
package app.pelsaren;

import android.os.SystemClock;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollAnimator implements Runnable
{
    /**
     * 0 selects the one-shot correction; every other value selects the per-frame step.
     */
    public final int mode;
    public final RecyclerView recyclerView;
    public final ChatHistoryAdapter scroller;

    public ScrollAnimator(final View view, final ChatHistoryAdapter scroller, final RecyclerView recyclerView, final int mode) {
        this.mode = mode;
        this.scroller = scroller;
        this.recyclerView = recyclerView;

    }

    @Override
    public final void run() {
        final int mode = this.mode;
        final RecyclerView recyclerView = this.recyclerView;
        final ChatHistoryAdapter scroller = this.scroller;
        switch (mode) {
            case 0:
                // One-shot: bring the target item fully into view
                scroller.layoutPending = false;
                // layoutPending is cleared before the guards, so it resets even when nothing
                // scrolls.
                if (scroller.autoScroll && scroller.listView == recyclerView && recyclerView.getScrollState() == 0) {
                    final int size = scroller.items.size();
                    final int scrollTarget = scroller.scrollTarget;
                    if (scrollTarget >= 0 && scrollTarget < size && scroller.translateFromIndex == null) {
                        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                        if (layoutManager != null) {
                            final View view = layoutManager.findViewByPosition(scroller.scrollTarget);
                            // If the target is not laid out yet, jump to it and let the adapter
                            // continue through scrollTo; otherwise scroll only by a positive
                            // distanceFromBottom.
                            if (view == null) {
                                recyclerView.scrollToPosition(scroller.scrollTarget);
                                scroller.scrollTo(scroller.scrollTarget);
                            }
                            else {
                                final int distanceFromBottom = ChatHistoryAdapter.distanceFromBottom(recyclerView, view);
                                if (distanceFromBottom > 0) {
                                    recyclerView.scrollBy(0, distanceFromBottom);
                                }
                            }
                        }
                    }
                }
                break;
            default:
                // Per-frame smooth scroll towards the target item
                scroller.scrollJob = null;
                // scrollJob is cleared first so the check at the end can schedule the next frame;
                // a failed guard hands off to resetScrollJob instead.
                if (!scroller.autoScroll || scroller.listView != recyclerView) {
                    scroller.resetScrollJob();
                    break;
                }
                final int size2 = scroller.items.size();
                final int scrollTarget2 = scroller.scrollTarget;
                if (scrollTarget2 < 0 || scrollTarget2 >= size2 || recyclerView.getScrollState() != 0) {
                    scroller.resetScrollJob();
                    break;
                }
                final RecyclerView.LayoutManager layoutManager2 = recyclerView.getLayoutManager();
                if (layoutManager2 == null) {
                    break;
                }
                final long uptimeMillis = SystemClock.uptimeMillis();
                final long lastFrameTime = scroller.lastFrameTime;
                long elapsed;
                // elapsed is 16 ms on the first frame (lastFrameTime 0); later frames combine the
                // gap since the previous frame with 32 through d10.t.
                if (lastFrameTime == 0L) {
                    elapsed = 16L;
                }
                else {
                    elapsed = d10.t(uptimeMillis - lastFrameTime, 32L);
                }
                scroller.lastFrameTime = uptimeMillis;
                final long startTime = scroller.startTime;
                // For 145 ms after startTime, margin is added to remaining and the job keeps
                // rescheduling even when the target already looks reached.
                final boolean recentlyStarted = startTime != 0L && uptimeMillis - startTime < 145L;
                final View targetView = layoutManager2.findViewByPosition(scroller.scrollTarget);
                // Margin is 48 dp capped at a third of the list height; at density 2 and a height
                // of 240 px, 96 is cut to 80.
                int margin = (int)(48 * recyclerView.getResources().getDisplayMetrics().density);
                final int third = recyclerView.getHeight() / 3;
                if (margin > third) {
                    margin = third;
                }
                int distance;
                if (targetView != null) {
                    distance = ChatHistoryAdapter.distanceFromBottom(recyclerView, targetView);
                }
                else {
                    // A target without a view counts as a full list height of distance, which
                    // keeps the step at high speed.
                    distance = recyclerView.getHeight();
                }
                int extra;
                if (recentlyStarted) {
                    extra = margin;
                }
                else {
                    extra = 0;
                }
                final int remaining = distance + extra;
                if (remaining > 0 && recyclerView.canScrollVertically(1)) {
                    final float density = recyclerView.getResources().getDisplayMetrics().density;
                    final ScrollSpeed scrollOffsetHolder = scroller.scrollOffsetHolder;
                    scrollOffsetHolder.getClass();
                    // Speed in dp/s is three times the offset past half the margin, floored at 0
                    // and capped at 142, plus a base of 38. At density 2, distance 400 and margin
                    // 96, offset 352 gives 528, which is capped to 142, so a 16 ms frame moves 180
                    // × 2 × 16 / 1000 = 5.76 px.
                    final int offset = distance - margin / 2;
                    float speed;
                    float clamped;
                    if (offset < 0) {
                        clamped = 0.0f;
                    }
                    else {
                        clamped = (float)offset;
                    }
                    speed = clamped / density * 3.0f;
                    if (speed > 142.0f) {
                        speed = 142.0f;
                    }
                    final float total = (speed + 38.0f) * density * elapsed / 1000.0f + scrollOffsetHolder.remainder;
                    // The fraction is kept in remainder for the next frame (5.76 scrolls 5 and
                    // keeps 0.76); reaching or passing remaining drops it, and the scroll never
                    // exceeds remaining.
                    final int step = (int)total;
                    if (step >= remaining) {
                        scrollOffsetHolder.remainder = 0.0f;
                    }
                    else {
                        scrollOffsetHolder.remainder = total - step;
                    }
                    int scroll;
                    if (step > remaining) {
                        scroll = remaining;
                    }
                    else {
                        scroll = step;
                    }
                    if (scroll > 0) {
                        recyclerView.scrollBy(0, scroll);
                    }
                }
                // Only one frame is queued at a time: a new mode-1 ScrollAnimator is scheduled
                // only while scrollJob is null, and postInvalidateOnAnimation asks for the next
                // frame; otherwise the run ends through resetScrollJob.
                if (recentlyStarted || distance > 0 && recyclerView.canScrollVertically(1)) {
                    if (scroller.scrollJob == null) {
                        scroller.scrollJob = Animations.schedule(recyclerView, new ScrollAnimator(recyclerView, scroller, recyclerView, 1));
                        recyclerView.postInvalidateOnAnimation();
                    }
                    break;
                }
                scroller.resetScrollJob();
                break;
        }
    }
}
