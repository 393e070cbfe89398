package app.pelsaren;

import android.view.View;

/**
 * Holds the view (d) whose alpha an animator fades.
 */
public final class ge0 {
    public final View d;

    public ge0(View d) {
        this.d = d;
    }
}
