package app.pelsaren;

import java.io.IOException;
import java.io.InterruptedIOException;
import okhttp3.internal.http2.ErrorCode;
import okhttp3.internal.http2.StreamResetException;

/**
 * One HTTP/2 stream of connection b, with id a. c and d count bytes read and acknowledged, e and
 * f bytes written and allowed. k and l time reads and writes; m and n hold the error that ended
 * the stream.
 */
public final class Http2Stream {
    public final int a;
    public final Http2Connection b;
    public long c;
    public long d;
    public long e;
    public long f;
    public final Http2StreamSource source;
    public final ThrottledSink j;
    public final ke k = new StreamTimeout();
    public final ke l = new StreamTimeout();
    public ErrorCode m;
    public IOException n;

    /** Cancels the stream when a read or write waits too long. */
    final class StreamTimeout extends ke {
        @Override
        public IOException k(IOException cause) {
            java.net.SocketTimeoutException e = new java.net.SocketTimeoutException("timeout");
            if (cause != null) {
                e.initCause(cause);
            }
            return e;
        }

        @Override
        public void l() {
            close(ErrorCode.CANCEL, null);
        }
    }

    public Http2Stream(int id, Http2Connection connection, boolean outFinished, boolean inFinished, long writeWindow) {
        this.a = id;
        this.b = connection;
        this.f = writeWindow;
        this.source = new Http2StreamSource(this, connection.r.a(), inFinished);
        this.j = new ThrottledSink(this, outFinished);
    }

    public final synchronized boolean isOpen() {
        if (this.m != null) {
            return false;
        }
        return !((this.source.finished || this.source.closed) && (this.j.unlimited || this.j.closed));
    }

    /** Cancels the stream once both directions are done with it. */
    public final void a() {
        boolean cancel;
        boolean open;
        synchronized (this) {
            cancel = !this.source.finished && this.source.closed && (this.j.unlimited || this.j.closed);
            open = isOpen();
        }
        if (cancel) {
            close(ErrorCode.CANCEL, null);
        } else if (!open) {
            this.b.removeStream(this.a);
        }
    }

    /** Fails when the outgoing side can no longer be written. */
    public final void b() {
        if (this.j.closed) {
            throw en2.throwUnchecked(new IOException("stream closed"));
        }
        if (this.j.unlimited) {
            throw en2.throwUnchecked(new IOException("stream finished"));
        }
        if (this.m != null) {
            IOException error = this.n;
            throw en2.throwUnchecked(error != null ? error : new StreamResetException(this.m));
        }
    }

    /** Waits on this stream's monitor; an interrupt becomes an InterruptedIOException. */
    public final void k() {
        try {
            wait();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw en2.throwUnchecked(new InterruptedIOException());
        }
    }

    /** Ends the stream with the error and tells the peer. */
    public final void close(ErrorCode errorCode, IOException errorException) {
        if (!closeInternal(errorCode, errorException)) {
            return;
        }
        try {
            this.b.y.rstStream(this.a, errorCode);
        } catch (IOException e) {
            this.b.f(e);
        }
    }

    public final boolean closeInternal(ErrorCode errorCode, IOException errorException) {
        synchronized (this) {
            if (this.m != null) {
                return false;
            }
            if (this.source.finished && this.j.unlimited) {
                return false;
            }
            this.m = errorCode;
            this.n = errorException;
            notifyAll();
        }
        this.b.removeStream(this.a);
        return true;
    }
}
