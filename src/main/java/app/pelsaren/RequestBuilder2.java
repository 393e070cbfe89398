/*
 * Maps okhttp-style builder calls onto the inherited short-named builder methods; every setter
 * returns this, so calls chain up to build.
 */
package app.pelsaren;

import okhttp3.RequestBody;

/**
 * okhttp3.Request.Builder with its real member names, a name of t42.
 */
public class RequestBuilder2 extends t42 {
    public RequestBuilder2() {
    }

    public RequestBuilder2(oa request) {
        super(request);
    }

    public RequestBuilder2 url(String url) {
        g(url);
        return this;
    }

    public final RequestBuilder2 setUrl(String url) {
        return url(url);
    }

    public final RequestBuilder2 header(String name, String value) {
        e(name, value);
        return this;
    }

    public final RequestBuilder2 addHeader(String name, String value) {
        a(name, value);
        return this;
    }

    public final RequestBuilder2 get() {
        d();
        return this;
    }

    /**
     * useGet and setGet both reach d through get, so the three leave the builder in the same
     * state.
     */
    public final RequestBuilder2 useGet() {
        return get();
    }

    public final RequestBuilder2 setGet() {
        return get();
    }

    /**
     * post is method with the verb fixed to "POST"; both hand the body on to f.
     */
    public final RequestBuilder2 post(RequestBody body) {
        f("POST", body);
        return this;
    }

    public final RequestBuilder2 method(String method, RequestBody body) {
        f(method, body);
        return this;
    }

    /**
     * Returns b's result typed as Request.
     */
    public final Request build() {
        return b();
    }
}
