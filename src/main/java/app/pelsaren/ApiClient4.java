/*
 * Sets up a JSON HTTP client for a given base URL. The URL is trimmed of surrounding whitespace
 * and trailing '/' characters, and a UTF-8 JSON media type is parsed. A builder is then given
 * three durations in seconds (8, 12 and 12) and the built-in type registration before the network
 * client is built from it.
 */
package app.pelsaren;

import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public final class ApiClient4 {
    public final String baseUrl;
    public final MediaType jsonMediaType;
    public final NetworkClient httpClient;

    public ApiClient4(String baseUrl) {
        NullChecks.checkParameter(baseUrl, "baseUrl");
        this.baseUrl = TextHelper.trimEnd(TextHelper.trim(baseUrl).toString(), '/');
        Pattern pattern = MediaType.PATTERN;
        this.jsonMediaType = AnalyticsTracker.parseContentType("application/json; charset=utf-8");
        NetworkClientBuilder httpClientBuilder = new NetworkClientBuilder();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        httpClientBuilder.bindView(8L, timeUnit);
        httpClientBuilder.bindOnClickListener(12L, timeUnit);
        httpClientBuilder.release(12L, timeUnit);
        AppHelper.registerBuiltinTypes(httpClientBuilder);
        this.httpClient = new NetworkClient(httpClientBuilder);
    }
}
