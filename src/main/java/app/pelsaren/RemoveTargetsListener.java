/*
 * Transition listener that strips the entering and exiting view lists from their transitions
 * through impl when the transition starts, then unregisters itself from the transition when it
 * ends.
 */
package app.pelsaren;

import java.util.ArrayList;

/**
 * When the fragment transition starts, takes the temporary target views off the enter and exit
 * transitions; when it ends, detaches itself.
 */
public final class RemoveTargetsListener extends ap2 {
    public final ViewTransitionImpl impl;
    public final Object enterTransition;
    public final ArrayList enteringViews;
    public final Object exitTransition;
    public final ArrayList exitingViews;

    public RemoveTargetsListener(ViewTransitionImpl impl, Object enterTransition, ArrayList enteringViews, Object exitTransition, ArrayList exitingViews) {
        this.impl = impl;
        this.enterTransition = enterTransition;
        this.enteringViews = enteringViews;
        this.exitTransition = exitTransition;
        this.exitingViews = exitingViews;
    }

    @Override
    public void a() {
        // Each side is skipped when its transition is null; null is passed as the replacement
        // list, so the listed views are only taken off and none are put on.
        if (this.enterTransition != null) {
            this.impl.updateTargets(this.enterTransition, this.enteringViews, null);
        }
        if (this.exitTransition != null) {
            this.impl.updateTargets(this.exitTransition, this.exitingViews, null);
        }
    }

    @Override
    public void c(SceneTransition transition) {
        transition.removeListener(this);
    }
}
