package app.pelsaren;

import android.view.View;

/**
 * Mutable holder with no constructor; every field starts null.
 */
public final class ViewState {
    public View view;
    public TransitionSnapshot presenter;
    public ResourceType2 rotationProvider;
    public String everUseWatchdogEnabled;
    public SceneTransition mOnRequestGattRunnable;
}
