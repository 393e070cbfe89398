package app.pelsaren;

/**
 * okhttp3.OkHttpClient, a name of cn1 (as HttpClient), made from the API clients'
 * NetworkClientBuilder.
 */
public class NetworkClient extends cn1 {
    public NetworkClient(NetworkClientBuilder builder) {
        super(builder);
    }
}
