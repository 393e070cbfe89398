/*
 * Completion listener that calls the finished callback when a MediaPlayer stops, but only when the
 * playback it was made for is still the current one.
 */
package app.pelsaren;

import android.media.MediaPlayer;

public final class PlaybackCompletionListener2 implements MediaPlayer.OnCompletionListener {
    public final AudioFocusPlayer player;
    public final Finishable finished;
    public final int playbackId;

    public PlaybackCompletionListener2(int i, AudioFocusPlayer audioFocusPlayer, Finishable finished) {
        this.playbackId = i;
        this.player = audioFocusPlayer;
        this.finished = finished;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        AudioFocusPlayer audioFocusPlayer = this.player;
        d10.o(audioFocusPlayer, "this$0");
        Finishable finishedCallback = this.finished;
        d10.o(finishedCallback, "$finished");
        // The player's generation moves on when a newer playback starts, so a stale completion
        // from a replaced track is ignored.
        if (this.playbackId == audioFocusPlayer.generation) {
            finishedCallback.invoke();
        }
    }
}
