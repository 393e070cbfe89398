/*
 * Copies bytes received for one HTTP/2 stream into a caller's buffer. It waits through k() on the
 * stream while nothing is buffered and the stream is neither finished nor failed. Each pass of w
 * locks the stream and brackets its work with k.i() and k.m(). After unlocking, it reports the
 * consumed count through p() on the stream's b. close marks the source closed, empties the receive
 * buffer, wakes waiters and then calls a() on the stream.
 */
package app.pelsaren;

import java.io.IOException;

import app.pelsaren.Http2Stream;
import app.pelsaren.d10;
import app.pelsaren.en2;
import app.pelsaren.hd2;
import app.pelsaren.kk;
import app.pelsaren.tr2;
import okhttp3.internal.http2.ErrorCode;
import okhttp3.internal.http2.StreamResetException;

/**
 * Source for one stream's incoming bytes. All buffer and counter state is read and changed under
 * the Http2Stream monitor.
 */
public final class Http2StreamSource implements hd2 {
    /**
     * Set only by close. While true, every w call throws IOException "stream closed", even if
     * bytes remain buffered, because this check comes before the buffer is read.
     */
    public boolean closed;
    /**
     * Starts from the constructor flag. While true, an empty buffer returns -1 instead of waiting,
     * and an error code on the stream is not raised.
     */
    public boolean finished;
    public final Http2Stream stream;
    public final long streamId;

    public final kk receiveBuffer = new kk();
    public final kk readBuffer = new kk();

    public Http2StreamSource(Http2Stream stream, long j, boolean z) {
        this.stream = stream;
        this.streamId = j;
        this.finished = z;
    }

    @Override
    public final void close() {
        Http2Stream stream = this.stream;
        long bytesDiscarded;
        synchronized (stream) {
            this.closed = true;
            kk buffer = this.receiveBuffer;
            bytesDiscarded = buffer.b;
            // The count is read before a() on the buffer so the dropped bytes can still be
            // reported through p() once the lock is released. Nothing is reported when the count
            // is zero.
            buffer.a();
            stream.notifyAll();
        }
        if (bytesDiscarded > 0) {
            byte[] bArr = tr2.a;
            this.stream.b.p(bytesDiscarded);
        }
        this.stream.a();
    }

    @Override
    public final en2 d() {
        return this.stream.k;
    }

    @Override
    public final long w(kk sink, long j) {
        try {
            d10.o(sink, "sink");
            if (!(j >= 0)) {
                throw new IllegalArgumentException(("byteCount < 0: " + j).toString());
            }
            while (true) {
                Http2Stream a01Var = this.stream;
                IOException errorException;
                boolean waitedForIo;
                long read;
                synchronized (a01Var) {
                    a01Var.k.i();
                    try {
                        ErrorCode m;
                        synchronized (a01Var) {
                            m = a01Var.m;
                        }
                        // The stream's own exception n is preferred, and a StreamResetException
                        // built from code m is the fallback. The error is computed here but thrown
                        // only once the buffer is empty, so data already received is still
                        // delivered first.
                        if (m != null && !this.finished) {
                            errorException = a01Var.n;
                            if (errorException == null) {
                                ErrorCode m2;
                                synchronized (a01Var) {
                                    m2 = a01Var.m;
                                }
                                d10.l(m2);
                                errorException = new StreamResetException(m2);
                            }
                        } else {
                            errorException = null;
                        }
                        if (this.closed) {
                            throw new IOException("stream closed");
                        }
                        kk buffer = this.receiveBuffer;
                        long j2 = buffer.b;
                        waitedForIo = false;
                        if (j2 > 0) {
                            // Reads at most the requested count: asking for 8192 with 100 bytes
                            // buffered returns 100.
                            read = buffer.w(sink, Math.min(j, j2));
                            a01Var.c += read;
                            long j3 = a01Var.c - a01Var.d;
                            // c adds up the bytes read and d holds c as of the last E call, so j3
                            // is the amount not yet passed to E. E is called once j3 reaches half
                            // of b.r.a(), and it is skipped while the stream has an error.
                            if (errorException == null && j3 >= a01Var.b.r.a() / 2) {
                                a01Var.b.E(a01Var.a, j3);
                                a01Var.d = a01Var.c;
                            }
                        } else {
                            if (!this.finished && errorException == null) {
                                a01Var.k();
                                waitedForIo = true;
                            }
                            read = -1L;
                        }
                    } finally {
                        a01Var.k.m();
                    }
                }
                if (waitedForIo) {
                    continue;
                }
                if (read != -1L) {
                    this.stream.b.p(read);
                    return read;
                }
                if (errorException != null) {
                    throw errorException;
                }
                return -1L;
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
