package app.pelsaren;

import android.view.View;

/**
 * A sheet's state-settling runnable (DeferredAction2 case 12 for a side sheet, DelayedTask case 13 for
 * a bottom sheet): keeps settling toward targetState on each animation frame.
 */
public final class SideSheetTask {
    public final View view;
    public final Object behavior;
    public final Object sheet;
    public int targetState;
    public boolean continuing;
    public boolean scheduled;

    public SideSheetTask(View view, Object behavior) {
        this.view = view;
        this.behavior = behavior;
        this.sheet = behavior;
    }

    public void settleTo(int state) {
        this.targetState = state;
        if (!this.continuing) {
            this.view.postOnAnimation(new DeferredAction2(12, this));
            this.continuing = true;
        }
    }

    public void settle(int state) {
        this.targetState = state;
        if (!this.scheduled) {
            this.view.postOnAnimation(new DelayedTask(13, this));
            this.scheduled = true;
        }
    }
}
