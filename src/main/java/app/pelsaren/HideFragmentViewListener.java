package app.pelsaren;

import android.view.View;

import java.util.ArrayList;

/**
 * When a fragment's exit transition ends, hides the fragment's view and shows again the views that
 * were kept visible only for the transition.
 */
public final class HideFragmentViewListener extends ap2 {
    public final View fragmentView;
    public final ArrayList exitingViews;

    public HideFragmentViewListener(View fragmentView, ArrayList exitingViews) {
        this.fragmentView = fragmentView;
        this.exitingViews = exitingViews;
    }

    @Override
    public void c(SceneTransition transition) {
        transition.removeListener(this);
        this.fragmentView.setVisibility(View.GONE);
        int size = this.exitingViews.size();
        for (int i = 0; i < size; i++) {
            ((View) this.exitingViews.get(i)).setVisibility(View.VISIBLE);
        }
    }
}
