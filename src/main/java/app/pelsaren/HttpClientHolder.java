package app.pelsaren;

/**
 * The shared HTTP client of the outfit audition fetch (AuditionPlaybackTask).
 */
public final class HttpClientHolder {
    public static final HttpClient client = new HttpClient(new HttpClientBuilder());

    private HttpClientHolder() {
    }
}
