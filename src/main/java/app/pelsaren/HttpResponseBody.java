package app.pelsaren;

/**
 * okhttp3.ResponseBody, a name of p62. Response bodies are made as this type, so they fit all
 * three names.
 */
public class HttpResponseBody extends ResponseBody {
    public HttpResponseBody(okhttp3.ResponseBody real) {
        super(real);
    }
}
