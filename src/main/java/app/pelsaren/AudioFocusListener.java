/*
 * Runs the owning AudioFocusController's focus callback when focus is lost, but only if this
 * listener was created for the controller's current request.
 */
package app.pelsaren;

import android.media.AudioManager;

public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

    /**
     * A listener whose value no longer equals the controller's focusRequestedAt ignores every
     * focus change.
     */
    public final long requestId;

    public final AudioFocusController controller;

    public AudioFocusListener(long requestId, AudioFocusController controller) {
        this.requestId = requestId;
        this.controller = controller;
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
        AudioFocusController audioFocusController = this.controller;
        d10.o(audioFocusController, "this$0");
        // Negative values mean focus was lost; ignore callbacks from stale requests
        if (this.requestId == audioFocusController.focusRequestedAt && focusChange < 0) {
            audioFocusController.focusCallback.invoke();
        }
    }
}
