package app.pelsaren;

/**
 * A sink with its own buffer; emitCompleteSegments writes the buffer's complete segments through.
 */
public interface qk extends TimedSink {
    kk buffer();

    void emitCompleteSegments();
}
