package app.pelsaren;

/**
 * A sink with its own buffer c; A writes the buffer's complete segments through.
 */
public interface qk extends TimedSink {
    kk c();

    void A();
}
