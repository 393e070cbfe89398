package app.pelsaren;

/**
 * okhttp3.OkHttpClient, a name of cn1, made from an HttpClientBuilder.
 */
public class HttpClient extends cn1 {
    public HttpClient(HttpClientBuilder builder) {
        super(builder);
    }
}
