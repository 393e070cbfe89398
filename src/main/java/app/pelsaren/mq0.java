package app.pelsaren;

/** A preview player that can be paused and resumed: u() pauses, K() resumes. */
public interface mq0 {
    /** Pauses playback. */
    void u();

    /** Resumes playback. */
    void K();
}
