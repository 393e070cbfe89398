/*
 * Reacts to a call-state flag for one of two owners, chosen by kind. Kind 0 updates a
 * VoiceCallActivity and may schedule a delayed reveal task. Any other kind refreshes the companion
 * button of a HomeFragment, passing both the overlay visibility and the flag.
 */
package app.pelsaren;

import com.lorlenix.pelsaren.ui.call.VoiceCallActivity;
import com.lorlenix.pelsaren.ui.home.HomeFragment;

public final class CallStateListener implements Marker4 {
    public final int kind;
    public final Object owner;

    public CallStateListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    public final void onCallState(boolean flag) {
        switch (this.kind) {
            case 0: {
                VoiceCallActivity activity = (VoiceCallActivity) this.owner;
                boolean paused = flag;
                d10.o(activity, "this$0");
                // A true flag only sets resumeCoverPending; nothing here clears it.
                if (paused) activity.resumeCoverPending = true;
                activity.refreshCallStatus();
                // The reveal is posted 250 ms later, and only when the flag is false, a cover is
                // pending and the overlay is hidden.
                if (!paused && activity.resumeCoverPending && !OverlayController.overlayVisible) {
                    activity.mainHandler.postDelayed(new VoiceCallRevealTask(activity, 7), 250L);
                }
                break;
            }
            default: {
                HomeFragment fragment = (HomeFragment) this.owner;
                d10.o(fragment, "this$0");
                // Nothing happens while the fragment's view is not ready.
                if (fragment.isViewReady()) {
                    fragment.updateCompanionButton(OverlayController.overlayVisible, flag);
                }
                break;
            }
        }
    }
}
