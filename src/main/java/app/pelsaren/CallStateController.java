package app.pelsaren;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * The call screen's waiting line: while the call is waiting to connect the line is shown and
 * pulses; once it connects the pulse stops and the line is hidden. animator is the running pulse
 * (the activity cancels it on destroy).
 */
public final class CallStateController {
    public final View line;
    public ValueAnimator animator;
    public boolean active;

    public CallStateController(View line) {
        this.line = line;
    }

    public final void setActive(boolean active) {
        // Repeating the same state keeps a running pulse instead of restarting it.
        if (active == this.active && (!active || this.animator != null)) {
            return;
        }
        this.active = active;
        ValueAnimator running = this.animator;
        if (running != null) {
            running.cancel();
        }
        this.animator = null;
        View view = this.line;
        if (!active) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        ValueAnimator pulse = ValueAnimator.ofFloat(0.25f, 1.0f);
        pulse.setDuration(900L);
        pulse.setRepeatMode(ValueAnimator.REVERSE);
        pulse.setRepeatCount(ValueAnimator.INFINITE);
        pulse.addUpdateListener(animation -> view.setAlpha((Float) animation.getAnimatedValue()));
        pulse.start();
        this.animator = pulse;
    }
}
