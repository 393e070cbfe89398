package app.pelsaren;

import java.io.IOException;

/**
 * Writes to a file sink and hides its failures: the first IOException runs onError and every
 * later call is ignored, so a failing disk only loses the cached value.
 */
public final class SourceSink extends OutputSink {
    public final FileSink delegate;
    public final Runnable onError;
    public boolean hasErrors;

    public SourceSink(FileSink delegate, Runnable onError) {
        this.delegate = delegate;
        this.onError = onError;
    }

    private void fail() {
        hasErrors = true;
        onError.run();
    }

    @Override
    public void write(int b) {
        if (hasErrors) return;
        try {
            delegate.write(b);
        } catch (IOException e) {
            fail();
        }
    }

    @Override
    public void write(byte[] b, int off, int len) {
        if (hasErrors) return;
        try {
            delegate.write(b, off, len);
        } catch (IOException e) {
            fail();
        }
    }

    @Override
    public void flush() {
        if (hasErrors) return;
        try {
            delegate.flush();
        } catch (IOException e) {
            fail();
        }
    }

    @Override
    public void close() {
        try {
            delegate.close();
        } catch (IOException e) {
            if (!hasErrors) fail();
        }
    }
}
