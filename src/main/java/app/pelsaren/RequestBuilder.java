package app.pelsaren;

/**
 * okhttp3.Request.Builder, a name of t42. httpUrl, when set, is the URL built with.
 */
public class RequestBuilder extends HttpRequestBuilder {
    public Object httpUrl;

    public RequestBuilder() {
    }

    public RequestBuilder(oa request) {
        super(request);
    }

    /** The first argument is not used. */
    public final RequestBuilder setUrl(Object unused, String url) {
        this.httpUrl = null;
        g(url);
        return this;
    }

    @Override
    public final RequestBuilder url(String url) {
        this.httpUrl = null;
        super.url(url);
        return this;
    }

    @Override
    public Object urlValue() {
        return this.httpUrl != null ? this.httpUrl : this.a;
    }
}
