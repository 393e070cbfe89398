package app.pelsaren;

/**
 * okhttp3.Response, a name of n62.
 */
public class HttpResponse extends n62 {
    public HttpResponse(okhttp3.Response real) {
        super(real);
    }
}
