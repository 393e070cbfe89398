package app.pelsaren;

import com.lorlenix.pelsaren.ui.minigames.MiniGameFragment;

/**
 * Call-state updates of a mini-game page on its UI thread (MiniGameStateListener). Kind 0: the
 * call finished; kind 1: the call became active or inactive.
 */
public final class MiniGameUiAction implements Runnable {
    public final MiniGameFragment fragment;
    public final int kind;

    public MiniGameUiAction(MiniGameFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        MiniGameFragment fragment = this.fragment;
        if (!fragment.viewReady) return;
        switch (kind) {
            case 0:
                fragment.callActive = false;
                fragment.callStarting = false;
                fragment.F0 = false;
                fragment.callState.requested = false;
                break;
            default:
                fragment.callActive = OverlayController.overlayVisible;
                if (fragment.callActive) fragment.callStarting = false;
                break;
        }
        fragment.k0();
        fragment.updateControls();
    }
}
