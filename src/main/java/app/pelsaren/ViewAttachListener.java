/*
 * Ties a TextView's entrance animation and a delayed callback to window attachment. Attaching
 * optionally animates alpha and scale to 1 over 280 ms with an overshoot, and schedules the
 * callback 2000 ms later. Detaching cancels both and unregisters the listener, so it covers a
 * single attach cycle.
 */
package app.pelsaren;

import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

public final class ViewAttachListener implements View.OnAttachStateChangeListener {
    public final boolean animate;
    public final TextView textView;
    public final Runnable callback;

    public ViewAttachListener(boolean z, TextView textView, TaskRunner3 taskRunner3) {
        this.animate = z;
        this.textView = textView;
        this.callback = taskRunner3;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        d10.o(view, "view");
        if (this.animate) {
            this.textView.animate().alpha(1.0f).scaleX(1.0f).scaleY(1.0f).setDuration(280L).setInterpolator(new OvershootInterpolator(0.8f)).start();
        }
        this.textView.postDelayed(this.callback, 2000L);
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        d10.o(view, "view");
        this.textView.animate().cancel();
        this.textView.removeCallbacks(this.callback);
        // Because the listener removes itself here, a later re-attach neither animates nor
        // reschedules the callback.
        this.textView.removeOnAttachStateChangeListener(this);
    }
}
