/*
 * Error callback tied to one track; it returns true in every case, which tells MediaPlayer the
 * error has been handled.
 */
package app.pelsaren;

import android.media.MediaPlayer;

/**
 * 播放器报错监听：仅当报错播放器是当前持有者时，排除本首、释放播放器，再换一首。
 */
public final class TrackErrorListener implements MediaPlayer.OnErrorListener {
    public final RadioMusicPlayer controller;
    public final RadioMusicTrack track;

    public TrackErrorListener(RadioMusicPlayer controller, RadioMusicTrack track) {
        this.controller = controller;
        this.track = track;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        /* 标记本首不可用后换一首；非当前持有者的报错忽略。 */
        if (controller.mediaPlayer == mediaPlayer) {
            controller.excludedIds.add(track.id);
            controller.releasePlayer();
            String requestId;
            // Retries only when the controller still reports a current id, and passes that id to
            // playRandomTrack.
            requestId = controller.currentTrackId();
            if (requestId != null) controller.playRandomTrack(requestId);
        }
        return true;
    }
}
