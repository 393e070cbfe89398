package app.pelsaren;

import okhttp3.HttpUrl;
import okhttp3.RequestBody;

/**
 * okhttp3.Request.Builder under its short name. The URL is the field a (a String or an HttpUrl;
 * anything else is read by its toString()); method and headers go to a real builder.
 */
public class t42 {
    public okhttp3.Request.Builder real;
    public Object a;

    public t42() {
        this.real = new okhttp3.Request.Builder();
    }

    public t42(oa request) {
        load(request);
    }

    /** Starts over from the given request, as Request.newBuilder() does. */
    public final void load(oa request) {
        this.real = request.real.newBuilder();
        this.a = request.real.url();
    }

    /** addHeader */
    public final t42 a(String name, String value) {
        this.real.addHeader(name, value);
        return this;
    }

    /** build */
    public final Request b() {
        Object url = urlValue();
        if (url instanceof HttpUrl) {
            this.real.url((HttpUrl) url);
        } else if (url != null) {
            this.real.url(url.toString());
        }
        return new Request(this.real.build());
    }

    /** The URL to build with. */
    public Object urlValue() {
        return this.a;
    }

    /** get */
    public final t42 d() {
        this.real.get();
        return this;
    }

    /** header */
    public final t42 e(String name, String value) {
        this.real.header(name, value);
        return this;
    }

    /** method */
    public final t42 f(String method, RequestBody body) {
        this.real.method(method, body);
        return this;
    }

    /** url */
    public final t42 g(String url) {
        this.a = url;
        return this;
    }
}
