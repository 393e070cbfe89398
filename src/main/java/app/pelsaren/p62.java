package app.pelsaren;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

import okio.BufferedSource;

/**
 * okhttp3.ResponseBody under its short name. It wraps a real body; a subclass without one
 * supplies contentLength(), contentType() and source() itself. It carries the members of all its
 * names.
 */
public class p62 implements Closeable {
    public final okhttp3.ResponseBody real;

    protected p62() {
        this.real = null;
    }

    public p62(okhttp3.ResponseBody real) {
        this.real = real;
    }

    public long contentLength() {
        return this.real.contentLength();
    }

    public MediaType contentType() {
        okhttp3.MediaType type = this.real.contentType();
        return type == null ? null : new MediaType(type);
    }

    public BufferedSource source() {
        return this.real.source();
    }

    /** The real body, or one made over source() for a subclass. */
    public final okhttp3.ResponseBody asReal() {
        if (this.real != null) {
            return this.real;
        }
        MediaType type = contentType();
        return okhttp3.ResponseBody.create(source(), type == null ? null : type.real, contentLength());
    }

    /** byteStream */
    public final InputStream a() {
        return asReal().byteStream();
    }

    public final InputStream byteStream() {
        return a();
    }

    /** contentLength */
    public final long l() {
        return contentLength();
    }

    /** string */
    public final String p() throws IOException {
        return asReal().string();
    }

    public final String string() throws IOException {
        return p();
    }

    public final byte[] bytes() throws IOException {
        return asReal().bytes();
    }

    @Override
    public void close() {
        asReal().close();
    }
}
