package app.pelsaren;

/**
 * One scheduled check after a cue request: if that request is still the current one and no
 * request is in flight, a new cue is asked for.
 */
public final class DelayedCueCheck implements Runnable {
    public final long requestId;
    public final PlaybackDirector director;
    public final long delayMs;

    public DelayedCueCheck(long requestId, PlaybackDirector director, long delayMs) {
        this.requestId = requestId;
        this.director = director;
        this.delayMs = delayMs;
    }

    @Override
    public final void run() {
        PlaybackDirector d = this.director;
        if (this.requestId == d.sequence.get() && !d.inFlight.get()) {
            d.requestCue();
        }
    }
}
