package app.pelsaren;

import android.transition.Transition;
import android.view.View;

import java.util.ArrayList;

/**
 * Platform transition listener: when a fragment's exit transition ends, hides the fragment's view
 * and shows again the views that were kept visible only for the transition.
 */
public final class TargetAddListener implements Transition.TransitionListener {
    public final View fragmentView;
    public final ArrayList<View> exitingViews;

    public TargetAddListener(View fragmentView, ArrayList<View> exitingViews) {
        this.fragmentView = fragmentView;
        this.exitingViews = exitingViews;
    }

    @Override
    public void onTransitionStart(Transition transition) {
    }

    @Override
    public void onTransitionEnd(Transition transition) {
        transition.removeListener(this);
        this.fragmentView.setVisibility(View.GONE);
        int size = this.exitingViews.size();
        for (int i = 0; i < size; i++) {
            this.exitingViews.get(i).setVisibility(View.VISIBLE);
        }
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
