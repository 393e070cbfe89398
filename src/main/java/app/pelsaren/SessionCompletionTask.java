/*
 * Runnable that reports a task as finished. When run, it sends an acknowledgement with status
 * "completed" for the captured session, task and message through a PlaybackDirectorClient.
 */
package app.pelsaren;

public final class SessionCompletionTask implements Runnable {
    public final PlaybackDirectorClient reporter;

    public final String sessionId;

    public final String taskId;

    public final String taskName;

    public final long timestampMs;

    public final String message;

    public SessionCompletionTask(
            PlaybackDirectorClient playbackDirectorClient,
            String sessionId,
            String taskId,
            String taskName,
            long nowUnixMs,
            String message) {
        this.reporter = playbackDirectorClient;
        this.sessionId = sessionId;
        this.taskId = taskId;
        this.taskName = taskName;
        this.timestampMs = nowUnixMs;
        this.message = message;
    }

    @Override
    public final void run() {
        PlaybackDirectorClient playbackDirectorClient = this.reporter;
        String taskId = this.taskId;
        String taskName = this.taskName;
        String message = this.message;
        String sessionId = this.sessionId;
        Intrinsics.checkNotNullParameter(sessionId, "$sid");
        // sendAck takes the timestamp first and puts the status string between taskName and
        // message, an order unlike this constructor's, so check both when editing either.
        playbackDirectorClient.sendAck(this.timestampMs, sessionId, taskId, taskName, "completed", message);
    }
}
