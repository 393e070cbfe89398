package app.pelsaren;

import android.media.MediaPlayer;

/**
 * Volume ramp of RadioMusicPlayer: every 40 ms the volume moves by volumeStep until it reaches
 * targetVolume (fadeVolume sets both and posts the first tick).
 */
public final class VolumeFadeTicker implements Runnable {
    public final RadioMusicPlayer player;

    public VolumeFadeTicker(RadioMusicPlayer player) {
        this.player = player;
    }

    @Override
    public final void run() {
        RadioMusicPlayer player = this.player;
        MediaPlayer mediaPlayer = player.mediaPlayer;
        if (mediaPlayer == null) {
            return;
        }
        float next = player.volume + player.volumeStep;
        boolean done = player.volumeStep >= 0.0F ? next >= player.targetVolume : next <= player.targetVolume;
        if (done) {
            next = player.targetVolume;
        }
        player.volume = next;
        try {
            mediaPlayer.setVolume(next, next);
        } catch (Throwable e) {
            ResultKt.B(e);
        }
        if (!done) {
            player.handler.postDelayed(this, 40L);
        }
    }
}
