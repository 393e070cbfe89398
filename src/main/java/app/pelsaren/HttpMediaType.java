package app.pelsaren;

/**
 * okhttp3.MediaType, a name of MediaType (and its TYPE_PATTERN).
 */
public class HttpMediaType extends MediaType {
    public HttpMediaType(okhttp3.MediaType real) {
        super(real);
    }
}
