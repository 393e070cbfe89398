/*
 * A deferred task that applies an active or inactive request to a PlaybackController and reports
 * the outcome as a Boolean through the result callback. A released controller always reports
 * false. Otherwise the reported value is the requested one.
 */
package app.pelsaren;

import android.os.SystemClock;

public final class DelayedToggle extends LambdaBase implements Finishable {
    public final PlaybackController this$0;
    public final SingleArgCallback $result;
    public final boolean $active;
    public final boolean $applyImmediately;

    public DelayedToggle(PlaybackController playbackController, SingleArgCallback result, boolean active, boolean applyImmediately, long epochMs) {
        super(0);
        this.this$0 = playbackController;
        this.$result = result;
        this.$active = active;
        this.$applyImmediately = applyImmediately;
    }

    @Override
    public final Object invoke() {
        if (this.this$0.released) {
            this.$result.invoke(Boolean.FALSE);
        } else {
            PlaybackController playbackController = this.this$0;
            boolean active = this.$active;
            boolean applyImmediately = this.$applyImmediately;
            // For an active request on an uninitialized controller, applyImmediately true only
            // sets started, while false calls start(). An initialized controller needs neither.
            if (active) {
                if (!playbackController.initialized) {
                    if (!applyImmediately) {
                        playbackController.start();
                    } else {
                        playbackController.started = true;
                        active = true;
                    }
                } else {
                    active = true;
                }
            } else {
                playbackController.getClass();
            }
            SystemClock.elapsedRealtime();
            this.$result.invoke(Boolean.valueOf(active));
        }
        // The outcome travels through the callback; the return value is always the shared
        // placeholder.
        return Placeholder2.INSTANCE;
    }
}
