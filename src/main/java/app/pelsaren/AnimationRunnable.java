/*
 * Runs work posted for a PlaybackEngine, choosing what to do by kind. Both branches first compare
 * the captured generation with the engine's sessionEpoch, so a runnable posted before the epoch
 * moved on does nothing. Kind 0 replaces the fading animation with a still image of the current
 * frame, hides the overlay and notifies a Finishable first-frame callback. Every other kind
 * restarts decoding while the engine is bound.
 */
package app.pelsaren;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.ImageView;

public final class AnimationRunnable implements Runnable {
    public final int kind;
    public final long generation;
    public final PlaybackEngine engine;

    public AnimationRunnable(long generation, PlaybackEngine engine, int kind) {
        this.kind = kind;
        this.engine = engine;
        this.generation = generation;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                PlaybackEngine playbackEngine = this.engine;
                Intrinsics.checkNotNullParameter(playbackEngine, "this$0");
                // Acts only when still in the same session and still frames are enabled; with
                // epoch 5 captured and the engine now at 6, nothing happens.
                if (this.generation == playbackEngine.sessionEpoch.get() && playbackEngine.stillFrameEnabled) {
                    ValueAnimator animator = playbackEngine.fadeAnimator;
                    if (animator != null) {
                        animator.cancel();
                    }
                    // The animator is cancelled and dropped first, so it stops updating views
                    // before the alpha values below are set.
                    playbackEngine.fadeAnimator = null;
                    ImageView frameView = playbackEngine.frameView;
                    if (frameView != null) {
                        frameView.setImageBitmap(playbackEngine.currentFrame());
                    }
                    View fadedView = playbackEngine.frameView;
                    if (fadedView != null) {
                        fadedView.setAlpha(1.0F);
                    }
                    ImageView shownView = playbackEngine.frameView;
                    if (shownView != null) {
                        shownView.setVisibility(0);
                    }
                    View overlayView = playbackEngine.overlayView;
                    if (overlayView != null) {
                        overlayView.setAlpha(0.0F);
                    }
                    // The callback fires only if it is a Finishable; any other object, or null, is
                    // ignored.
                    Object frameCallback = playbackEngine.firstFrameCallback;
                    if (frameCallback instanceof Finishable) {
                        ((Finishable) frameCallback).invoke();
                    }
                }
                return;
            }
            default: {
                PlaybackEngine playbackEngine = this.engine;
                Intrinsics.checkNotNullParameter(playbackEngine, "this$0");
                // Decoding restarts only if the epoch is unchanged and the engine is still bound.
                if (this.generation == playbackEngine.sessionEpoch.get() && playbackEngine.bound) {
                    playbackEngine.startDecoding();
                }
                return;
            }
        }
    }
}
