/*
 * Transition listener that, when a transition calls c, runs one clean-up step chosen by kind and
 * then removes itself, so it acts once. Kind 0 restores the target view's alpha to 1. Kind 1
 * removes the transition from the list that the target pd map holds for the source starter's scene
 * root. Other kinds run the target transition's animators.
 */
package app.pelsaren;

import android.view.View;

import java.util.ArrayList;

public final class TransitionCallback2 extends ap2 {
    public final int kind;
    public final Object source;
    public final Object target;

    public TransitionCallback2(Object obj, int i, Object obj2) {
        this.kind = i;
        this.source = obj;
        this.target = obj2;
    }

    @Override
    public final void c(SceneTransition transition) {
        int id = this.kind;
        Object obj = this.target;
        switch (id) {
            case 0:
                View view = (View) obj;
                ViewAlphaCompat impl = ViewTransformCompat.impl;
                impl.setAlpha(view, 1.0f);
                impl.getClass();
                transition.removeListener(this);
                break;
            case 1:
                ((ArrayList) ((pd) obj).getOrDefault(((TransitionStarter) this.source).sceneRoot, null)).remove(transition);
                transition.removeListener(this);
                break;
            default:
                ((SceneTransition) obj).runAnimators();
                transition.removeListener(this);
                return;
        }
    }
}
