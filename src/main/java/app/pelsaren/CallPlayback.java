package app.pelsaren;

/**
 * The playback side of a call session: its player, whether it is paused, and the pending
 * progress tick. A shared playback belongs to a live call, not to a preview.
 */
public final class CallPlayback {
    public boolean shared;
    public boolean paused;
    public mq0 player;
    public final ProgressTicker progressTicker = new ProgressTicker();

    /** Holds the next progress tick to run, null when none is pending. */
    public static final class ProgressTicker {
        public Runnable pending;
    }
}
