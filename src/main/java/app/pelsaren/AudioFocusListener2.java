/*
 * Calls a finish callback when audio focus is lost during the playback this listener was created
 * for.
 */
package app.pelsaren;

import android.media.AudioManager;

public final class AudioFocusListener2 implements AudioManager.OnAudioFocusChangeListener {
    public final int token;
    public final Finishable finished;
    public final AudioFocusPlayer owner;

    public AudioFocusListener2(int token, AudioFocusPlayer audioFocusPlayer, Finishable finishable) {
        this.token = token;
        this.owner = audioFocusPlayer;
        this.finished = finishable;
    }

    @Override
    public final void onAudioFocusChange(int i) {
        AudioFocusPlayer audioFocusPlayer = this.owner;
        Checks.checkNotNull(audioFocusPlayer, "this$0");
        Finishable finishable = this.finished;
        Checks.checkNotNull(finishable, "$finished");
        // Only negative focus changes act, and only while token still equals the player's
        // generation; for example, token 3 with generation 4 is stale and is ignored.
        if (i >= 0 || this.token != audioFocusPlayer.generation) {
            return;
        }
        finishable.call();
    }
}
