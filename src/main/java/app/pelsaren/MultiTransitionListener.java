/*
 * Keeps two transitions and their view lists until the platform starts the transition, then has
 * impl.updateTargets swap each given list for null. A null transition is skipped, so either side
 * may be absent.
 */
package app.pelsaren;

import android.transition.Transition;
import android.view.View;

import java.util.ArrayList;

/**
 * Platform transition listener: when the fragment transition starts, takes the temporary target
 * views off the enter and exit transitions; when it ends, detaches itself.
 */
public final class MultiTransitionListener implements Transition.TransitionListener {
    public final AndroidTransitionImpl impl;
    public final Object enterTransition;
    public final ArrayList<View> enteringViews;
    public final Object exitTransition;
    public final ArrayList<View> exitingViews;

    public MultiTransitionListener(AndroidTransitionImpl impl, Object enterTransition, ArrayList<View> enteringViews, Object exitTransition, ArrayList<View> exitingViews) {
        this.impl = impl;
        this.enterTransition = enterTransition;
        this.enteringViews = enteringViews;
        this.exitTransition = exitTransition;
        this.exitingViews = exitingViews;
    }

    @Override
    public void onTransitionStart(Transition transition) {
        if (this.enterTransition != null) {
            // Null is passed as the new target list, so enteringViews are replaced with nothing
            // rather than with other views.
            this.impl.updateTargets(this.enterTransition, this.enteringViews, null);
        }
        if (this.exitTransition != null) {
            this.impl.updateTargets(this.exitTransition, this.exitingViews, null);
        }
    }

    @Override
    public void onTransitionEnd(Transition transition) {
        // Removing itself keeps a reused transition from repeating the target update on its next
        // start.
        transition.removeListener(this);
    }

    @Override
    public void onTransitionCancel(Transition transition) {
    }

    @Override
    public void onTransitionPause(Transition transition) {
    }

    @Override
    public void onTransitionResume(Transition transition) {
    }
}
