package app.pelsaren;

/**
 * okhttp3.Request, a name of oa. Every built request is a Request, so it fits all three names.
 */
public class Request extends HttpRequest {
    public Request(okhttp3.Request real) {
        super(real);
    }
}
