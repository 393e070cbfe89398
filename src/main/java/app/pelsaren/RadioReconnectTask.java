/*
 * Delayed task that reacts to a lost radio audio connection, provided that connection is still the
 * player's current one. It detaches and cancels the connection and removes the pending stop task.
 * It then schedules a reconnect or marks the player as failed.
 */
package app.pelsaren;

public final class RadioReconnectTask implements Runnable {
    public final TtsStreamPlayer player;
    public final k02 segment;
    public final PlaybackPositionTracker owner;
    public final boolean interrupted;
    public final boolean allowReconnect;
    public final String reason;

    public RadioReconnectTask(TtsStreamPlayer ttsStreamPlayer, k02 segment,
                              PlaybackPositionTracker playbackPositionTracker2, boolean bool, boolean bool2, String str) {
        this.player = ttsStreamPlayer;
        this.segment = segment;
        this.owner = playbackPositionTracker2;
        this.interrupted = bool;
        this.allowReconnect = bool2;
        this.reason = str;
    }

    @Override
    public final void run() {
        String str = "RadioAudioPlayer";
        TtsStreamPlayer ttsStreamPlayer2 = this.player;
        k02 segment = this.segment;
        PlaybackPositionTracker playbackPositionTracker2 = this.owner;
        boolean z = this.interrupted;
        boolean z2 = this.allowReconnect;
        String str2 = this.reason;
        RuntimeChecks.checkParameter(ttsStreamPlayer2, "this$0");
        RuntimeChecks.checkParameter(playbackPositionTracker2, "this$1");
        RuntimeChecks.checkParameter(str2, "$why");
        // Does nothing once the player is closed, fetching or errored, or when another connection
        // has replaced this segment. A task left over from an old connection therefore has no
        // effect.
        if (!ttsStreamPlayer2.closed
                && !ttsStreamPlayer2.fetching
                && !ttsStreamPlayer2.errored
                && segment != null
                && ttsStreamPlayer2.sink == segment) {
            k02 connection = ttsStreamPlayer2.sink;
            // The sink is cleared before cancel is called, so the player no longer refers to the
            // cancelled connection.
            ttsStreamPlayer2.sink = null;
            if (connection != null) {
                connection.cancel();
            }
            playbackPositionTracker2.mainHandler.removeCallbacks(ttsStreamPlayer2.stopTask);
            // No reconnect happens for an interrupted stop. Otherwise retries must be below 2, so
            // there are at most two attempts: 0 becomes 1, then 1 becomes 2, and the next loss
            // takes the else branch.
            if (!z && z2
                    && ttsStreamPlayer2.retries < 2) {
                ttsStreamPlayer2.retries++;
                StringBuilder reconnectLog = new StringBuilder();
                reconnectLog.append("radio reconnect attempt=");
                reconnectLog.append(ttsStreamPlayer2.retries);
                reconnectLog.append(" reason=");
                reconnectLog.append(str2);
                reconnectLog.append("; retaining PCM position");
                PelsaRenCore.logWarning(str, reconnectLog.toString());
                // The start task runs again after one second. The PCM position is kept, so
                // playback resumes where it was.
                playbackPositionTracker2.mainHandler.postDelayed(ttsStreamPlayer2.startTask, 1000L);
            } else {
                StringBuilder stoppedLog = new StringBuilder();
                stoppedLog.append("radio recovery stopped reason=");
                stoppedLog.append(str2);
                stoppedLog.append("; retaining current segment");
                PelsaRenCore.logWarning(str, stoppedLog.toString());
                // Setting errored makes the guard at the top reject any later task for this
                // player.
                ttsStreamPlayer2.ended = z;
                ttsStreamPlayer2.errored = true;
            }
        }
    }
}
