/*
 * Runnable that scrolls a held target to a stored position when it later runs. The constructor
 * used fixes kind: 0 for a PagerRecyclerView, 1 for a MaterialCalendar's inner RecyclerView, and 2
 * for a PositionHost scroller with position -1.
 */
package app.pelsaren;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.datepicker.MaterialCalendar;

public final class DeferredPositionTask implements Runnable {

    public int kind;
    public final Object target;
    public int position;

    public DeferredPositionTask(MaterialCalendar target, int position) {
        this.kind = 1;
        this.target = target;
        this.position = position;
    }

    public DeferredPositionTask(PagerRecyclerView target, int index) {
        this.kind = 0;
        this.position = index;
        this.target = target;
    }

    public DeferredPositionTask(PositionHost target) {
        this.kind = 2;
        this.target = target;
        this.position = -1;
    }

    /**
     * Behaves like the one-argument constructor; the int argument is not used.
     */
    public DeferredPositionTask(PositionHost target, int ignoredVariant) {
        this(target);
        this.kind = 2;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                ((RecyclerView) target).smoothScrollToPosition(position);
                break;
            case 1:
                ((MaterialCalendar) target).recyclerView.smoothScrollToPosition(position);
                break;
            // Any kind other than 0 or 1 goes to the PositionHost scroller.
            default:
                ((PositionHost) target).scroller.scrollTo(position, 4);
                break;
        }
    }
}
