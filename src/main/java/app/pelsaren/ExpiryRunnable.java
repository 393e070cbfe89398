/*
 * A posted callback. When its captured generation still equals the director's current generation,
 * it calls cueSource, converts the result to a string that is discarded, and requests a cue. Stale
 * runnables do nothing.
 */
package app.pelsaren;

import java.util.Objects;

public final class ExpiryRunnable implements Runnable {
    public final long generation;
    public final PlaybackDirector director;

    /**
     * The third argument is not stored.
     */
    public ExpiryRunnable(long generation, PlaybackDirector director, long ignored) {
        this.generation = generation;
        this.director = director;
    }

    @Override
    public final void run() {
        PlaybackDirector playbackDirector = this.director;
        Intrinsics.checkNotNullParameter(playbackDirector, "this$0");
        if (this.generation == playbackDirector.generation.get()) {
            Objects.toString(playbackDirector.cueSource.invoke());
            playbackDirector.requestCue();
        }
    }
}
