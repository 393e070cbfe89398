package app.pelsaren;

/** Discards everything: handed out to an editor that may no longer write. */
public final class EmptySink extends OutputSink {
    @Override
    public void write(int b) {
    }

    @Override
    public void write(byte[] b, int off, int len) {
    }
}
