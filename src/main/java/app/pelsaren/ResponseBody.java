package app.pelsaren;

/**
 * okhttp3.ResponseBody, a name of p62.
 */
public class ResponseBody extends p62 {
    protected ResponseBody() {
    }

    public ResponseBody(okhttp3.ResponseBody real) {
        super(real);
    }
}
