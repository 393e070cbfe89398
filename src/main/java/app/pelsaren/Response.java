package app.pelsaren;

/**
 * okhttp3.Response, a name of n62. Every response is made as this type, so it fits all three
 * names.
 */
public class Response extends HttpResponse {
    public Response(okhttp3.Response real) {
        super(real);
    }
}
