package app.pelsaren;

/**
 * okhttp3.Request.Builder, a name of t42. request and prepare() start the builder from an
 * existing request.
 */
public class HttpRequestBuilder extends RequestBuilder2 {
    public oa request;

    public HttpRequestBuilder() {
    }

    public HttpRequestBuilder(oa request) {
        super(request);
    }

    /** Loads url, method, body and headers from request. */
    public final HttpRequestBuilder prepare() {
        load(this.request);
        return this;
    }

    /** Sets the method to GET. */
    public final HttpRequestBuilder addDefaultHeaders() {
        d();
        return this;
    }
}
