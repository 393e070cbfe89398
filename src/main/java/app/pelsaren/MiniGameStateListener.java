/*
 * Forwards playback callbacks to a MiniGameFragment. Active changes, mute changes and finish are
 * each posted as a small Runnable to the host activity's UI thread, and are dropped when the
 * fragment has no host activity. onMessage does nothing, and onCallState does nothing beyond its
 * null check.
 */
package app.pelsaren;

import android.app.Activity;

import com.lorlenix.pelsaren.ui.minigames.MiniGameFragment;

/**
 * Playback listener that forwards state callbacks to the fragment on its UI thread.
 */
public final class MiniGameStateListener implements PlaybackListener2 {
    public final MiniGameFragment fragment;

    public MiniGameStateListener(MiniGameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onMessage(String str) {
    }

    @Override
    public final void onCallState(CallState callState) {
        RuntimeSupport.checkNotNullParameter(callState, "state");
    }

    @Override
    public final void onActiveChanged(boolean z) {
        MiniGameFragment miniGameFragment = this.fragment;
        Activity activity = miniGameFragment.getHostActivity();
        if (activity != null) {
            // Uses the same action class as onFinished, with selector 1 here and 0 there; the
            // active flag itself is not forwarded.
            activity.runOnUiThread(new MiniGameUiAction(miniGameFragment, 1));
        }
    }

    @Override
    public final void onMutedChanged(boolean z) {
        MiniGameFragment miniGameFragment = this.fragment;
        Activity activity = miniGameFragment.getHostActivity();
        if (activity != null) {
            // Unlike onActiveChanged, this passes the new muted flag along.
            activity.runOnUiThread(new IndexedFlagAction(7, miniGameFragment, z));
        }
    }

    @Override
    public final void onFinished() {
        MiniGameFragment miniGameFragment = this.fragment;
        Activity activity = miniGameFragment.getHostActivity();
        if (activity != null) {
            activity.runOnUiThread(new MiniGameUiAction(miniGameFragment, 0));
        }
    }
}
