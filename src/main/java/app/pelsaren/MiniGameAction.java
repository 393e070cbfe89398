/*
 * Runs one of three fragment actions chosen by mode at construction; b() is the entry point and
 * sends every mode other than 0 through runAction. Those actions read and write the fragment's
 * call flags and lastVolume and then refresh its controls with updateControls.
 */
package app.pelsaren;

import android.content.Context;
import android.os.Handler;

import com.lorlenix.pelsaren.R;
import com.lorlenix.pelsaren.ui.minigames.MiniGameFragment;

import java.util.List;

/**
 * Mode 0 returns fragment.requireView(). Mode 1 starts a voice call or toggles the microphone. Any other
 * mode toggles mute.
 */
public final class MiniGameAction extends r41 implements xq0 {
    public final int mode;
    public final MiniGameFragment fragment;

    public MiniGameAction(MiniGameFragment miniGameFragment, int mode) {
        super(0);
        this.mode = mode;
        this.fragment = miniGameFragment;
    }

    @Override
    public final Object b() {
        tq2 unit = tq2.a;
        switch (this.mode) {
            case 0:
                return this.fragment.requireView();
            case 1:
                runAction();
                return unit;
            default:
                runAction();
                return unit;
        }
    }

    public final void runAction() {
        switch (this.mode) {
            case 1:
                MiniGameFragment miniGameFragment = this.fragment;
                int flags = MiniGameFragment.CLASS_FLAGS;
                miniGameFragment.getClass();
                List characters = CharacterRegistry.characters;
                CharacterProfile ch = CharacterRegistry.getCharacter(miniGameFragment.getCharacterId());
                // The toast appears only when a profile exists and is disabled or has no voice; an
                // unknown character id, which gives null, goes on to the call path.
                if (!((ch != null && (!ch.enabled || !ch.voiceAvailable)) ? false : true)) {
                    PelsaRenCore.showToast(this.fragment.T(), R.string.character_voice_unavailable, 0, 12);
                } else {
                    MiniGameFragment miniGameFragment2 = this.fragment;
                    // The call path runs only with the view ready, a game loaded and no call
                    // starting or active, so repeated taps while a call is being set up do
                    // nothing.
                    if (miniGameFragment2.viewReady && miniGameFragment2.currentGame != null && !miniGameFragment2.callStarting && !miniGameFragment2.callActive) {
                        miniGameFragment2.prepareVoiceCall();
                        Context applicationContext = OverlayController.appContext;
                        // While the overlay is visible, the tap toggles its microphone instead of
                        // starting a call.
                        if (OverlayController.overlayVisible) {
                            OverlayController.toggleMicrophone();
                        } else {
                            MiniGameFragment miniGameFragment3 = this.fragment;
                            // Setting callStarting before the start request makes the guard above
                            // reject further taps while it stays set; MiniGameLambda with mode 1
                            // is handed to requestStart together with the controller's ringing and
                            // pendingStart values.
                            miniGameFragment3.callStarting = true;
                            miniGameFragment3.callState.requested = true;
                            CompanionCallController controller = miniGameFragment3.callController;
                            if (controller != null) {
                                MiniGameLambda onAccepted = new MiniGameLambda(miniGameFragment3, 1);
                                controller.requestStart(controller.ringing, controller.pendingStart, onAccepted);
                            }
                        }
                        this.fragment.updateControls();
                    }
                }
                return;
            default:
                Handler handler = CompanionVolume.mainHandler;
                MiniGameFragment miniGameFragment4 = this.fragment;
                // 音量接近 0 时恢复之前的音量，否则记下当前音量并静音
                if (CompanionVolume.getLevel(miniGameFragment4.T()) <= 0.01f) {
                    // With a level of 0.005 the volume is restored from lastVolume passed through
                    // d10.r with 0.2f; with 0.6, that level is stored in lastVolume through the
                    // same d10.r call before the volume is set to 0.
                    CompanionVolume.setVolume(miniGameFragment4.T(), d10.r(miniGameFragment4.lastVolume, 0.2f));
                } else {
                    miniGameFragment4.lastVolume = d10.r(CompanionVolume.getLevel(miniGameFragment4.T()), 0.2f);
                    CompanionVolume.setVolume(miniGameFragment4.T(), 0.0f);
                }
                miniGameFragment4.updateControls();
                return;
        }
    }
}
