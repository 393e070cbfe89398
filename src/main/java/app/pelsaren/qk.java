package app.pelsaren;

/**
 * A sink with its own buffer c; emitCompleteSegments writes the buffer's complete segments through.
 */
public interface qk extends TimedSink {
    kk c();

    void emitCompleteSegments();
}
