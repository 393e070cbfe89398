package app.pelsaren;

/**
 * A playback output of streamed audio (e.g. a PCM stream player) as the wardrobe preview and the
 * delayed sink drive it: start/resume, mute, flush, close, and a line describing its state.
 */
public interface AudioSink {
    void start();

    void resume();

    void flush();

    void setMuted(boolean muted);

    /** True while written audio has not been played out yet. */
    boolean hasPending();

    void close();

    /** A short state description for logs; may be null. */
    String describe();

    /** How long a caller waits for this sink's output before giving up. */
    long getTimeoutMs();
}
