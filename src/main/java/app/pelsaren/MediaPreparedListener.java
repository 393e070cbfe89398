/*
 * Links an AudioFocusPlayer to one MediaPlayer it created and reacts to that player finishing
 * preparation.
 */
package app.pelsaren;

import android.media.MediaPlayer;

public final class MediaPreparedListener implements MediaPlayer.OnPreparedListener {
    public final AudioFocusPlayer owner;
    public final MediaPlayer media;

    public MediaPreparedListener(AudioFocusPlayer audioFocusPlayer, MediaPlayer mediaPlayer) {
        this.owner = audioFocusPlayer;
        this.media = mediaPlayer;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        AudioFocusPlayer audioFocusPlayer = this.owner;
        KotlinSupport.checkNotNullParameter(audioFocusPlayer, "this$0");
        // Compares the captured player, not the callback argument, by reference identity against
        // owner.pending.
        MediaPlayer mediaPlayer2 = this.media;
        KotlinSupport.checkNotNullParameter(mediaPlayer2, "$media");
        // Only start if this player is still the one the owner is waiting on.
        if (audioFocusPlayer.pending == mediaPlayer2) {
            mediaPlayer2.start();
        }
    }
}
