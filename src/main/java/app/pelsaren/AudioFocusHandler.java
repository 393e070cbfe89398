package app.pelsaren;

import android.media.AudioManager;

/**
 * Audio focus changes for the radio (delivered on its main handler). Losing focus, for good or for a
 * while, pauses playback; ducking is left to the system and regaining focus waits for the listener.
 */
public final class AudioFocusHandler implements AudioManager.OnAudioFocusChangeListener {
    public final RadioController controller;

    public AudioFocusHandler(RadioController controller) {
        this.controller = controller;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            controller.processActions(controller.playbackState.pause());
        }
    }
}
