/*
 * Implements TimedSink in two modes chosen by the constructor. Kind 1 writes buffer segments
 * straight to an OutputStream and calls en2.f before each chunk. Kind 0 wraps another sink so that
 * each close, flush and write call runs between asyncTimeout.i and asyncTimeout.j. In kind 0, when
 * j returns true, an IOException from the sink is replaced by k's result, and a call that finished
 * still throws k(null). Every throwable leaves through sneakyThrow, so checked exceptions pass
 * without a throws clause.
 */
package app.pelsaren;

import java.io.IOException;
import java.io.OutputStream;

public final class SinkWrapper implements TimedSink {
    /**
     * 1 selects the OutputStream mode and 0 the wrapping mode; target and delegate change type
     * with it, OutputStream and en2 or ke and TimedSink.
     */
    public final int kind;
    public final Object target;
    public final Object delegate;

    public SinkWrapper(OutputStream target, en2 delegate) {
        this.kind = 1;
        this.target = target;
        this.delegate = delegate;
    }

    /**
     * Wrapping mode: target is the ke that brackets each call, and delegate is the sink being
     * wrapped.
     */
    public SinkWrapper(ke target, SinkWrapper delegate) {
        this.kind = 0;
        this.target = target;
        this.delegate = delegate;
    }

    @Override
    public final void close() {
        try {
            switch (this.kind) {
                // Plain mode closes the stream without calling the timeout.
                case 1:
                    ((OutputStream) this.target).close();
                    return;
                default:
                    ke asyncTimeout = (ke) this.target;
                    TimedSink sink = (TimedSink) this.delegate;
                    // i is called before the delegate's close, and j is called after it on every
                    // path, whether the close returns or throws.
                    asyncTimeout.i();
                    try {
                        try {
                            // lets the IOException catch compile; the delegate may throw it undeclared
                            if (false) {
                                throw (IOException) null;
                            }
                            sink.close();
                        } catch (IOException e) {
                            IOException iOException = e;
                            // When j returns true, the IOException is replaced by k's result,
                            // which receives the original as its argument.
                            if (asyncTimeout.j()) {
                                iOException = asyncTimeout.k(e);
                            }
                            throw iOException;
                        }
                    } catch (Throwable th) {
                        // Runs for every throwable leaving the try block, including one rethrown
                        // by the inner catch, and rethrows it unchanged.
                        asyncTimeout.j();
                        throw th;
                    }
                    // A close that returned normally still fails with k(null) if j now returns
                    // true.
                    if (asyncTimeout.j()) {
                        throw asyncTimeout.k(null);
                    }
                    return;
            }
        } catch (Throwable th2) {
            // Checked and unchecked throwables are both rethrown as they are, without wrapping.
            throw sneakyThrow(th2);
        }
    }

    @Override
    public final en2 timeout() {
        switch (this.kind) {
            case 1:
                // Plain mode returns the en2 given to the constructor; wrapping mode returns the
                // ke itself as the timeout.
                en2 of0 = (en2) this.delegate;
                return of0;
            default:
                ke asyncTimeout = (ke) this.target;
                return asyncTimeout;
        }
    }

    @Override
    public final void write2(kk source, long j) {
        try {
            switch (this.kind) {
                case 1:
                    d10.o(source, "source");
                    wu0.s(source.b, 0L, j);
                    // Copies from the head segment in chunks, each the smaller of j and c minus b,
                    // and calls en2.f once before each chunk. With j = 10000 and c - b = 8192 on
                    // the head, 8192 bytes are written, and the next pass writes 1808 from the new
                    // head.
                    while (j > 0) {
                        ((en2) this.delegate).f();
                        x92 segment2 = source.a;
                        d10.l(segment2);
                        int i = segment2.c;
                        int i2 = segment2.b;
                        long min = Math.min(j, (long) (i - i2));
                        ((OutputStream) this.target).write(segment2.a, i2, (int) min);
                        int i3 = segment2.b + ((int) min);
                        segment2.b = i3;
                        long j2 = min;
                        j -= j2;
                        // The segment's b and source.b both move by the chunk size, keeping the
                        // two counts in step.
                        source.b -= j2;
                        // A fully read segment is unlinked from the head and passed to aa2.recycle.
                        if (i3 == segment2.c) {
                            source.a = segment2.pop();
                            aa2.recycle(segment2);
                        }
                    }
                    return;
                default:
                    d10.o(source, "source");
                    wu0.s(source.b, 0L, j);
                    // Splits the write into timed calls, each covering whole segments summed from
                    // the head. The sum is tested against 65536 only before a segment is added, so
                    // it can pass that mark: segments with c - b of 60000 and 8192 give one call
                    // of 68192 bytes.
                    while (true) {
                        if (j <= 0) {
                            break;
                        } else {
                            x92 segment22 = source.a;
                            d10.l(segment22);
                            long j3 = 0;
                            // write at most 64 KiB (whole segments) per timed call
                            while (true) {
                                if (j3 >= 65536) {
                                    break;
                                }
                                j3 += (long) (segment22.c - segment22.b);
                                // The last call is cut to what is left: with j = 5000 and a head
                                // segment of c - b = 8192, j3 becomes 5000.
                                if (j3 >= j) {
                                    j3 = j;
                                    break;
                                } else {
                                    x92 segment23 = segment22.f;
                                    d10.l(segment23);
                                    segment22 = segment23;
                                }
                            }
                            ke asyncTimeout = (ke) this.target;
                            TimedSink sink = (TimedSink) this.delegate;
                            asyncTimeout.i();
                            try {
                                try {
                                    // lets the IOException catch compile; the delegate may throw it undeclared
                                    if (false) {
                                        throw (IOException) null;
                                    }
                                    sink.write2(source, j3);
                                } catch (IOException e) {
                                    IOException iOException = e;
                                    if (asyncTimeout.j()) {
                                        iOException = asyncTimeout.k(e);
                                    }
                                    throw iOException;
                                }
                            } catch (Throwable th) {
                                asyncTimeout.j();
                                throw th;
                            }
                            if (asyncTimeout.j()) {
                                throw asyncTimeout.k(null);
                            }
                            // Each pass starts again from source.a, so it is the delegate's write2
                            // that moves the source past these bytes.
                            j -= j3;
                        }
                    }
            }
        } catch (Throwable th2) {
            throw sneakyThrow(th2);
        }
    }

    @Override
    public final void flush() {
        try {
            switch (this.kind) {
                case 1:
                    ((OutputStream) this.target).flush();
                    return;
                default:
                    ke asyncTimeout = (ke) this.target;
                    TimedSink sink = (TimedSink) this.delegate;
                    // Same bracketing as close: i before the delegate's flush, and j after it on
                    // every path.
                    asyncTimeout.i();
                    try {
                        try {
                            // lets the IOException catch compile; the delegate may throw it undeclared
                            if (false) {
                                throw (IOException) null;
                            }
                            sink.flush();
                        } catch (IOException e) {
                            IOException iOException = e;
                            if (asyncTimeout.j()) {
                                iOException = asyncTimeout.k(e);
                            }
                            throw iOException;
                        }
                    } catch (Throwable th) {
                        asyncTimeout.j();
                        throw th;
                    }
                    if (asyncTimeout.j()) {
                        throw asyncTimeout.k(null);
                    }
                    return;
            }
        } catch (Throwable th2) {
            throw sneakyThrow(th2);
        }
    }

    @Override
    public final String toString() {
        // Plain mode names the stream; wrapping mode names the wrapped sink, not the timeout.
        switch (this.kind) {
            case 1:
                StringBuilder sb = new StringBuilder("sink(");
                sb.append((OutputStream) this.target);
                sb.append(')');
                return sb.toString();
            default:
                StringBuilder sb2 = new StringBuilder("AsyncTimeout.sink(");
                sb2.append((TimedSink) this.delegate);
                sb2.append(')');
                return sb2.toString();
        }
    }

    // rethrows any throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the throwable leaves as it is. The method
        // never returns; the RuntimeException return type only lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }
}
