package app.pelsaren;

import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

/** A view's first-draw watch: TaskRunnable4 (case 7) marks it active and drops its draw listeners. */
public final class DrawTracker {
    public final View view;
    public final State state = new State();

    public DrawTracker(View view) {
        this.view = view;
    }

    /** Whether the first draw was seen, and the listeners still registered. */
    public static final class State {
        public boolean active;
        public final List<ViewTreeObserver.OnDrawListener> listeners = new ArrayList<>();
    }
}
