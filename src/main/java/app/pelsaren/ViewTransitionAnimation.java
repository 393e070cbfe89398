/*
 * Wraps an animation so the parent ViewGroup, held in child, keeps a departing view, held in
 * container, until the animation ends, then calls endViewTransition. Each getTransformation call
 * sets needsRun. When the wrapped animation finishes, that call marks finished and registers run
 * as a one-shot pre-draw listener. run, first posted from the constructor, reposts itself while
 * frames keep arriving, and ends the transition once finished or once a post cycle passes without
 * a frame.
 */
package app.pelsaren;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Transformation;
import androidx.core.view.OneShotPreDrawListener;

public final class ViewTransitionAnimation extends AnimationSet implements Runnable {
    public final ViewGroup child;
    public final View container;
    public boolean finished;
    public boolean needsRun;
    public boolean removed;

    public ViewTransitionAnimation(Animation animation, ViewGroup parent, View child) {
        super(false);
        this.needsRun = true;
        this.child = parent;
        this.container = child;
        addAnimation(animation);
        parent.post(this);
    }

    @Override
    public final boolean getTransformation(long currentTime, Transformation outTransformation) {
        this.needsRun = true;
        if (this.finished) {
            // After finishing, true is returned until run has ended the transition, and false from
            // then on.
            return !this.removed;
        }
        if (!super.getTransformation(currentTime, outTransformation)) {
            this.finished = true;
            OneShotPreDrawListener.add(this.child, this);
        }
        return true;
    }

    @Override
    public final boolean getTransformation(long currentTime, Transformation outTransformation, float scale) {
        this.needsRun = true;
        if (this.finished) {
            return !this.removed;
        }
        if (!super.getTransformation(currentTime, outTransformation, scale)) {
            this.finished = true;
            OneShotPreDrawListener.add(this.child, this);
        }
        return true;
    }

    @Override
    public final void run() {
        // needsRun is cleared before each repost. If no getTransformation call sets it again
        // before the next run, drawing has stopped, and the transition is ended anyway.
        if (this.finished || !this.needsRun) {
            this.child.endViewTransition(this.container);
            this.removed = true;
        } else {
            this.needsRun = false;
            this.child.post(this);
        }
    }
}
