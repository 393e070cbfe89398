/*
 * Runnable that delivers one float, used as a volume level, to a target chosen by kind: a
 * single-argument callback, the companion overlay's volume seek bar, the voice call speaker state,
 * or a mini game's volume button. The target is stored as Object and cast in run, so kind and
 * target type must match or a ClassCastException follows.
 */
package app.pelsaren;

import com.lorlenix.pelsaren.databinding.OverlayCompanionBinding;
import com.lorlenix.pelsaren.overlay.CompanionOverlayService;
import com.lorlenix.pelsaren.ui.call.VoiceCallActivity;
import com.lorlenix.pelsaren.ui.minigames.MiniGameFragment;

public final class CallbackRunnable2 implements Runnable {
    public final int kind;
    public final Object target;
    public final float value;

    /**
     * Shortcut for the mini game target: kind 3 reaches the default branch of run.
     */
    public CallbackRunnable2(float value, MiniGameFragment fragment) {
        this.kind = 3;
        this.value = value;
        this.target = fragment;
    }

    public CallbackRunnable2(Object target, float value, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        boolean muted = false;
        switch (this.kind) {
            case 0:
                SingleArgCallback singleArgCallback = (SingleArgCallback) this.target;
                singleArgCallback.invoke(Float.valueOf(this.value));
                return;
            case 1:
                CompanionOverlayService companionOverlayService = (CompanionOverlayService) this.target;
                KtUtils.checkNotNullParameter(companionOverlayService, "this$0");
                OverlayCompanionBinding overlayCompanionBinding = companionOverlayService.binding;
                // Leave the seek bar alone while the user is dragging it.
                if (overlayCompanionBinding == null || overlayCompanionBinding.volumeSeekBar.isPressed()) {
                    return;
                }
                // Scales 0..1 to a percentage and clamps it: 0.456 gives 45, and 1.3 gives 100.
                overlayCompanionBinding.volumeSeekBar.setProgress(KtUtils.coerceIn((int) (this.value * 100.0f), 0, 100));
                companionOverlayService.updateVolumeViews(overlayCompanionBinding, this.value);
                return;
            case 2:
                VoiceCallActivity voiceCallActivity = (VoiceCallActivity) this.target;
                KtUtils.checkNotNullParameter(voiceCallActivity, "this$0");
                float f = this.value;
                if (voiceCallActivity.binding != null) {
                    // A value at or below 0.01 counts as muted; state and button change only when
                    // muted flips, and on unmute speechRate is stored with a floor of 0.2, so 0.1
                    // becomes 0.2.
                    if (f <= 0.01f) {
                        muted = true;
                    }
                    if (muted != voiceCallActivity.speakerMuted) {
                        voiceCallActivity.speakerMuted = muted;
                        if (!muted) {
                            voiceCallActivity.speechRate = KtUtils.coerceAtLeast(f, 0.2f);
                        }
                        voiceCallActivity.refreshSpeakerButton();
                        return;
                    }
                    return;
                }
                return;
            default:
                MiniGameFragment fragment = (MiniGameFragment) this.target;
                float volume = this.value;
                int marker = MiniGameFragment.STABLE_MARKER;
                KtUtils.checkNotNullParameter(fragment, "this$0");
                // Only an audible level is remembered, floored at 0.2, yet the button is refreshed
                // every time, including for 0.
                if (volume > 0.01f) {
                    fragment.lastVolume = KtUtils.coerceAtLeast(volume, 0.2f);
                }
                fragment.updateVolumeButton();
                return;
        }
    }
}
