package app.pelsaren;

import java.io.Closeable;
import java.io.IOException;

/**
 * okhttp3.Response under its short name; wraps the real response. c/statusMessage is the
 * message, d/code the code and g/body the body (null when the response has none). It carries the
 * members of all its names.
 */
public class n62 implements Closeable {
    public final okhttp3.Response real;
    public final String c;
    public final int d;
    public final HttpResponseBody g;
    public final int code;
    public final String statusMessage;
    public final HttpResponseBody body;

    public n62(okhttp3.Response real) {
        this.real = real;
        this.c = real.message();
        this.d = real.code();
        okhttp3.ResponseBody realBody = real.body();
        this.g = realBody == null ? null : new HttpResponseBody(realBody);
        this.code = this.d;
        this.statusMessage = this.c;
        this.body = this.g;
    }

    /** The value of the named header, or null. */
    public static String header(n62 response, String name) {
        return response.real.header(name);
    }

    /** isSuccessful */
    public final boolean l() {
        return this.real.isSuccessful();
    }

    public final boolean isSuccessful() {
        return l();
    }

    /** The whole body, read without consuming it. */
    public final ResponseBody peekBody() throws IOException {
        return new ResponseBody(this.real.peekBody(Long.MAX_VALUE));
    }

    @Override
    public final void close() {
        this.real.close();
    }

    @Override
    public String toString() {
        return this.real.toString();
    }
}
