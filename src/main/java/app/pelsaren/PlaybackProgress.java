package app.pelsaren;

/** How far a playback has got: position and total duration in milliseconds. */
public final class PlaybackProgress {
    public final long positionMs;
    public final long durationMs;

    public PlaybackProgress(long positionMs, long durationMs) {
        this.positionMs = positionMs;
        this.durationMs = durationMs;
    }
}
