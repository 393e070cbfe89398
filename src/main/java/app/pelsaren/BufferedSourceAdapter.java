/*
 * Presents an okio BufferedSource through the rk interface by passing each call to the okio method
 * of the same meaning. Checked IOExceptions are thrown again unchecked through en2.throwUnchecked,
 * because most rk methods declare none. Methods that do declare EOFException rethrow it unchanged,
 * so callers can still catch end of data. Bytes for the app's own kk buffers go through byte
 * arrays, as okio and kk buffers do not share storage.
 */
package app.pelsaren;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;
import okio.BufferedSource;
import okio.Options;

/**
 * The rk view of an okio.BufferedSource (a response body's source): each rk call hands on to
 * the okio call of the same meaning. I/O failures pass through undeclared, as rk declares none.
 */
public final class BufferedSourceAdapter implements rk {
    /**
     * The wrapped okio source. Reads through this adapter consume its bytes, and close() closes
     * it.
     */
    public final BufferedSource real;

    public BufferedSourceAdapter(BufferedSource real) {
        this.real = real;
    }

    @Override
    public final String D(long byteCount) {
        try {
            return this.real.readUtf8(byteCount);
        } catch (IOException e) {
            throw en2.throwUnchecked(e);
        }
    }

    @Override
    public final void I(long byteCount) throws EOFException {
        try {
            this.real.require(byteCount);
        } catch (EOFException e) {
            throw e;
        } catch (IOException e) {
            throw en2.throwUnchecked(e);
        }
    }

    @Override
    public final long O() throws EOFException {
        try {
            // Reads hex digits as an unsigned number, as in chunked transfer sizes: "1f" gives 31.
            return this.real.readHexadecimalUnsignedLong();
        } catch (EOFException e) {
            throw e;
        } catch (IOException e) {
            throw en2.throwUnchecked(e);
        }
    }

    @Override
    public final String P(Charset charset) {
        try {
            return this.real.readString(charset);
        } catch (IOException e) {
            throw en2.throwUnchecked(e);
        }
    }

    @Override
    public final InputStream Q() {
        // The returned stream reads from the same okio source, so the adapter and the stream share
        // one read position.
        return this.real.inputStream();
    }

    @Override
    public final int R(Options options) {
        try {
            return this.real.select(options);
        } catch (IOException e) {
            throw en2.throwUnchecked(e);
        }
    }

    @Override
    public final void skip(long byteCount) {
        try {
            this.real.skip(byteCount);
        } catch (IOException e) {
            throw en2.throwUnchecked(e);
        }
    }

    /** A copy of the bytes buffered so far. */
    @Override
    public final kk c() {
        kk copy = new kk();
        // Reads from a clone of okio's buffer, so the bytes already buffered stay unread in the
        // real source.
        byte[] bytes = this.real.getBuffer().clone().readByteArray();
        copy.write(bytes, 0, bytes.length);
        return copy;
    }

    @Override
    public final jl h(long byteCount) throws EOFException {
        try {
            return new jl(this.real.readByteString(byteCount));
        } catch (EOFException e) {
            throw e;
        } catch (IOException e) {
            throw en2.throwUnchecked(e);
        }
    }

    @Override
    public final boolean k(long byteCount) {
        try {
            return this.real.request(byteCount);
        } catch (IOException e) {
            throw en2.throwUnchecked(e);
        }
    }

    @Override
    public final rk peek() {
        // okio's peek source reads ahead without consuming, so the new adapter can be drained
        // freely.
        return new BufferedSourceAdapter(this.real.peek());
    }

    @Override
    public final String r() {
        try {
            // Strict form: throws when the data ends before a newline, whereas z() uses the
            // lenient okio line read.
            return this.real.readUtf8LineStrict();
        } catch (IOException e) {
            throw en2.throwUnchecked(e);
        }
    }

    @Override
    public final byte readByte() {
        try {
            return this.real.readByte();
        } catch (IOException e) {
            throw en2.throwUnchecked(e);
        }
    }

    @Override
    public final void readFully(byte[] sink) throws EOFException {
        try {
            this.real.readFully(sink);
        } catch (EOFException e) {
            throw e;
        } catch (IOException e) {
            throw en2.throwUnchecked(e);
        }
    }

    @Override
    public final int readInt() {
        try {
            return this.real.readInt();
        } catch (IOException e) {
            throw en2.throwUnchecked(e);
        }
    }

    @Override
    public final long readLong() throws EOFException {
        try {
            return this.real.readLong();
        } catch (EOFException e) {
            throw e;
        } catch (IOException e) {
            throw en2.throwUnchecked(e);
        }
    }

    @Override
    public final short readShort() throws EOFException {
        try {
            return this.real.readShort();
        } catch (EOFException e) {
            throw e;
        } catch (IOException e) {
            throw en2.throwUnchecked(e);
        }
    }

    @Override
    public final byte[] s() {
        try {
            return this.real.readByteArray();
        } catch (IOException e) {
            throw en2.throwUnchecked(e);
        }
    }

    @Override
    public final long t(jl bytes) {
        try {
            // Searches the source, pulling in more data as needed. It returns -1 when the bytes
            // never occur.
            return this.real.indexOf(bytes.real);
        } catch (IOException e) {
            throw en2.throwUnchecked(e);
        }
    }

    @Override
    public final boolean u() {
        try {
            return this.real.exhausted();
        } catch (IOException e) {
            throw en2.throwUnchecked(e);
        }
    }

    @Override
    public final void y(kk sink, long byteCount) {
        try {
            // Needs exactly byteCount bytes; okio throws EOFException when fewer remain, and then
            // nothing reaches sink.
            byte[] bytes = this.real.readByteArray(byteCount);
            sink.write(bytes, 0, bytes.length);
        } catch (IOException e) {
            throw en2.throwUnchecked(e);
        }
    }

    @Override
    public final String z() {
        try {
            return this.real.readUtf8Line();
        } catch (IOException e) {
            throw en2.throwUnchecked(e);
        }
    }

    /**
     * Unlike y(), reads at most byteCount bytes and returns the count actually read, or -1 at end
     * of data.
     */
    @Override
    public final long w(kk sink, long byteCount) {
        try {
            okio.Buffer chunk = new okio.Buffer();
            long read = this.real.read(chunk, byteCount);
            // At end of data okio returns -1 and leaves chunk empty, so sink is only written when
            // bytes came in.
            if (read > 0) {
                byte[] bytes = chunk.readByteArray();
                sink.write(bytes, 0, bytes.length);
            }
            return read;
        } catch (IOException e) {
            throw en2.throwUnchecked(e);
        }
    }

    /** The source's current time limits. */
    @Override
    public final en2 d() {
        okio.Timeout timeout = this.real.timeout();
        Timeout result = new Timeout();
        result.timeout(timeout.timeoutNanos(), TimeUnit.NANOSECONDS);
        // The deadline is copied only when okio has one set. Otherwise the copy keeps just the
        // timeout length.
        if (timeout.hasDeadline()) {
            result.setDeadlineNanoTime(timeout.deadlineNanoTime());
        }
        return result;
    }

    @Override
    public final int read(ByteBuffer sink) throws IOException {
        // Reads straight into the NIO buffer from okio's buffer, with no I/O error wrapping, as
        // this method declares IOException.
        return this.real.read(sink);
    }

    @Override
    public final boolean isOpen() {
        return this.real.isOpen();
    }

    @Override
    public final void close() throws IOException {
        this.real.close();
    }
}
