/*
 * Builds one shared HTTP client when the class loads, with two builder flags cleared and timeouts
 * of 15 and 60 seconds, wrapped in a ModelConfig.
 */
package app.pelsaren;

import java.util.concurrent.TimeUnit;

public abstract class HttpClientHolder2 {
    public static final ModelConfig client;
    public static final DefaultOptions defaultOptions = new DefaultOptions();

    static {
        HttpClientBuilder httpClientBuilder = new HttpClientBuilder();
        httpClientBuilder.h = false;
        httpClientBuilder.i = false;
        TimeUnit timeUnit = TimeUnit.SECONDS;
        httpClientBuilder.e(15L, timeUnit);
        httpClientBuilder.g(60L, timeUnit);
        client = new ModelConfig(new HttpClient(httpClientBuilder));
    }
}
