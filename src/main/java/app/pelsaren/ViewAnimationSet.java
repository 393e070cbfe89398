/*
 * Starts and cancels a list of ViewPropertyAnimation targets as one group, applying a shared
 * duration, interpolator and listener at start. The running flag turns repeated start or cancel
 * calls into no-ops.
 */
package app.pelsaren;

import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;

public final class ViewAnimationSet
{
    public Interpolator interpolator;
    public OverlayListener listener;
    public boolean running;
    /**
     * -1 means unset; start applies the duration only when it is 0 or more.
     */
    public long duration = -1L;
    public final AnimationSetListener updateListener;
    public final ArrayList targets;
    
    public ViewAnimationSet() {
        this.updateListener = new AnimationSetListener(this);
        this.targets = new ArrayList();
    }
    
    public final void cancel() {
        if (!this.running) {
            return;
        }
        for (final ViewPropertyAnimation animation : (ArrayList<ViewPropertyAnimation>)this.targets) {
            animation.cancel();
        }
        this.running = false;
    }
    
    /**
     * Settings take effect only if made before this call, since they are applied here. Targets
     * whose viewRef no longer yields a view are skipped. running becomes true even when there are
     * no targets.
     */
    public final void start() {
        if (this.running) {
            return;
        }
        for (final ViewPropertyAnimation animation : (ArrayList<ViewPropertyAnimation>)this.targets) {
            final long duration = this.duration;
            if (duration >= 0L) {
                animation.setDuration(duration);
            }
            final Interpolator interpolator = this.interpolator;
            if (interpolator != null) {
                final View view = (View)animation.viewRef.get();
                if (view != null) {
                    view.animate().setInterpolator(interpolator);
                }
            }
            if (this.listener != null) {
                animation.setListener(this.updateListener);
            }
            final View view2 = (View)animation.viewRef.get();
            if (view2 != null) {
                view2.animate().start();
            }
        }
        this.running = true;
    }
}
