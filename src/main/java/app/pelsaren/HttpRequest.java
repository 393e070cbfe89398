package app.pelsaren;

/**
 * okhttp3.Request, a name of oa.
 */
public class HttpRequest extends oa {
    public HttpRequest(okhttp3.Request real) {
        super(real);
    }
}
