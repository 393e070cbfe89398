package app.pelsaren;

import android.view.View;

/**
 * A task run on a view's next animation frame (View.postOnAnimation); cancel drops it if it has
 * not run yet.
 */
public final class Animations {
    public final View view;
    public final Runnable task;

    public Animations(View view, Runnable task) {
        this.view = view;
        this.task = task;
    }

    public static Animations schedule(View view, Runnable task) {
        view.postOnAnimation(task);
        return new Animations(view, task);
    }

    public final void cancel() {
        view.removeCallbacks(task);
    }
}
