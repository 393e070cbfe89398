package app.pelsaren;

import android.media.AudioManager;

/**
 * Audio-focus listener of one focus request of an AudioFocusController. A loss of focus (a negative
 * change) runs the controller's focus callback, unless the request was already replaced or
 * released (its generation is no longer current).
 */
public final class FocusChangeListener implements AudioManager.OnAudioFocusChangeListener {
    public final long generation;
    public final AudioFocusController controller;

    public FocusChangeListener(long generation, AudioFocusController controller) {
        this.generation = generation;
        this.controller = controller;
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
        if (this.generation != this.controller.focusGeneration || focusChange >= 0) {
            return;
        }
        NoArgCallback callback = this.controller.focusCallback;
        if (callback != null) {
            callback.invoke();
        }
    }
}
