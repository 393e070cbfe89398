package app.pelsaren;

import android.media.MediaPlayer;

/**
 * Delayed tasks of RadioMusicPlayer, told apart by kind: 12 runs a scheduled step (scheduleAfter),
 * 13 retires a faded-out player and starts the current set again.
 */
public final class TaggedRunnable implements Runnable {
    public final RadioMusicPlayer player;
    public final int kind;
    public final Object arg;

    public TaggedRunnable(RadioMusicPlayer player, int kind, Object arg) {
        this.player = player;
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final void run() {
        RadioMusicPlayer player = this.player;
        if (player.disabled) {
            return;
        }
        if (this.kind == 12) {
            if (player.pendingTask == this) {
                player.pendingTask = null;
            }
            ((Finishable) this.arg).invoke();
            return;
        }
        // Kind 13: only the player that was faded out is released; a newer one is left alone.
        if (player.mediaPlayer == (MediaPlayer) this.arg) {
            player.releasePlayer();
            String set = player.getCurrentTrackId();
            if (set != null) {
                player.playRandomTrack(set);
            }
        }
    }
}
