/*
 * Runs the PlaybackEngine step selected by the action code given at construction, so one Runnable
 * type can be posted for each deferred engine step. Codes 0 to 8 each have a case, and any other
 * code falls to the default, which resets playback just as code 7 does. Every case reaches the
 * engine only through the host field.
 */
package app.pelsaren;

import android.animation.ValueAnimator;
import android.os.SystemClock;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.lorlenix.pelsaren.runtime.P1;

public final class ActionRunnable implements Runnable {
    public final int action;
    public final PlaybackEngine host;

    public ActionRunnable(PlaybackEngine robot, int action) {
        this.action = action;
        this.host = robot;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0: {
                PlaybackEngine host = this.host;
                d10.o(host, "this$0");
                // The corner animation starts only when the engine is bound and uses no clip
                // shape, and it is skipped when the radius is already zero.
                if (host.bound && host.clipShape == ClipShape.NONE) {
                    float c = host.cornerRadius;
                    if (c != 0.0f) {
                        // Animates from the current radius down to 0 over 800 ms with ease-in-out,
                        // and keeps the animator on the engine in scaleAnimator.
                        ValueAnimator animator = ValueAnimator.ofFloat(new float[]{c, 0.0f});
                        animator.setDuration(800L);
                        animator.setInterpolator(new AccelerateDecelerateInterpolator());
                        animator.addUpdateListener(new AnimationUpdateListener(3, host));
                        animator.start();
                        host.scaleAnimator = animator;
                    }
                }
                return;
            }
            case 1: {
                PlaybackEngine host2 = this.host;
                d10.o(host2, "this$0");
                // Clears the last reset time, then asks the engine to schedule a new frame
                // callback.
                host2.lastResetMs = 0;
                host2.scheduleFrameCallback();
                return;
            }
            case 2: {
                PlaybackEngine host2 = this.host;
                d10.o(host2, "this$0");
                if (host2.rendering && host2.bound) {
                    P1 nativeEngine = host2.nativeEngine;
                    if (nativeEngine != null) {
                        nativeEngine.p();
                    }
                    // uptimeMillis times 1,000,000 is the same instant in nanoseconds, e.g. 2,500
                    // ms becomes 2,500,000,000.
                    host2.lastTickMs = SystemClock.uptimeMillis() * 1000000;
                    host2.updateFollowUps();
                    // Removing any queued hideRunnable before posting keeps at most one copy
                    // pending, so repeated ticks don't queue duplicate hide steps.
                    host2.playbackHandler.removeCallbacks(host2.hideRunnable);
                    host2.playbackHandler.post(host2.hideRunnable);
                }
                return;
            }
            case 3: {
                PlaybackEngine host2 = this.host;
                d10.o(host2, "this$0");
                host2.cancelAnimators();
                return;
            }
            case 4: {
                PlaybackEngine host2 = this.host;
                d10.o(host2, "this$0");
                host2.scheduleClockTick();
                return;
            }
            case 5: {
                PlaybackEngine host2 = this.host;
                d10.o(host2, "this$0");
                // Replays the node whose id is in currentNodeIdVolatile with -1 as the first
                // argument, then refreshes follow-ups and prefetches nodes of the current state
                // with Integer.MAX_VALUE as the first argument.
                host2.playNode(-1, host2.currentNodeIdVolatile);
                host2.updateFollowUps();
                host2.prefetchStateNodes(Integer.MAX_VALUE, host2.currentState);
                return;
            }
            case 6: {
                PlaybackEngine host2 = this.host;
                d10.o(host2, "this$0");
                // frameScheduled is cleared before applyTransform, so the flag no longer reports a
                // pending frame while the transform is applied.
                host2.frameScheduled = false;
                host2.applyTransform();
                return;
            }
            case 7: {
                PlaybackEngine host2 = this.host;
                d10.o(host2, "this$0");
                host2.resetPlayback();
                return;
            }
            case 8: {
                PlaybackEngine host2 = this.host;
                d10.o(host2, "this$0");
                // Nothing happens when no gate is cached.
                Finishable finishable = host2.cachedGate;
                if (finishable != null) {
                    finishable.invoke();
                    return;
                }
                return;
            }
            // Unknown codes behave exactly like code 7.
            default: {
                PlaybackEngine host2 = this.host;
                d10.o(host2, "this$0");
                host2.resetPlayback();
                return;
            }
        }
    }
}
