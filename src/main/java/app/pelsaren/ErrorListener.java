/*
 * Either path stops, resets and releases the player, so it can't be used again afterwards.
 */
package app.pelsaren;

import android.media.MediaPlayer;
import android.util.Log;

/**
 * Releases a one-shot MediaPlayer (the scan beep) when it completes or fails.
 */
public final class ErrorListener implements MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener {
    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        Log.w("BeepPlayer", "Failed to beep " + what + ", " + extra);
        mediaPlayer.stop();
        mediaPlayer.reset();
        mediaPlayer.release();
        // Returning true marks the error as handled, so MediaPlayer does not call onCompletion as
        // well and release the player a second time.
        return true;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.stop();
        mediaPlayer.reset();
        mediaPlayer.release();
    }
}
