/*
 * Pairs a base URL and options with one HTTP client that every instance shares; the client is
 * built once at class load with fixed timeouts.
 */
package app.pelsaren;

import java.util.concurrent.TimeUnit;

public final class ApiClient3 {
    public final HttpClient client;
    public final String baseUrl;
    public final Finishable options;

    public static final MediaType JSON_MEDIA_TYPE = AnalyticsTracker.toMediaType("application/json; charset=utf-8");
    public static final HttpClient HTTP_CLIENT;

    static {
        HttpClientBuilder builder = new HttpClientBuilder();
        TimeUnit unit = TimeUnit.SECONDS;
        builder.connectTimeout(10L, unit);
        builder.readTimeout(30L, unit);
        builder.writeTimeout(30L, unit);

        // Applied after the timeouts and before the build, so its settings can override them.
        gm.ClientConfigurator.configure(builder);
        HTTP_CLIENT = new HttpClient(builder);
    }

    public ApiClient3(String baseUrl, OverlayTask3 overlayTask3) {
        HttpClient sharedClient = HTTP_CLIENT;

        // Only baseUrl is checked; options may be null.
        KotlinSupport.checkParameterNotNull(baseUrl, "baseUrl");
        KotlinSupport.checkParameterNotNull(sharedClient, "client");
        this.baseUrl = baseUrl;
        this.options = overlayTask3;
        this.client = sharedClient;
    }

}
