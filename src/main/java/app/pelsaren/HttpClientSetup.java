package app.pelsaren;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The app-wide setup of an HTTP client builder, as HeaderInterceptor describes it: configure adds
 * the fixed client headers to every request (HeaderInterceptor kind 1); applyDefaults rewrites the
 * response cache headers so responses may be cached for 30 days (kind 0).
 */
public final class HttpClientSetup {
    private HttpClientSetup() {
    }

    public static HttpClientBuilder configure(HttpClientBuilder builder) {
        builder.interceptors.add((Interceptor) chain -> {
            Request request = chain.request().newBuilder()
                    .header("X-Xiaonuan-Platform", "android")
                    .header("X-Xiaonuan-Check-In", "manual-v1")
                    .header("X-Xiaonuan-App-Version", "1.4.9")
                    .header("X-Xiaonuan-Version-Code", "67")
                    .build();
            return chain.proceed(request);
        });
        return builder;
    }

    public static HttpClientBuilder applyDefaults(HttpClientBuilder builder) {
        // A network interceptor, so the cache stores the rewritten headers.
        builder.real.addNetworkInterceptor(chain -> {
            Response response = chain.proceed(chain.request());
            return response.newBuilder()
                    .removeHeader("Pragma")
                    .header("Cache-Control", "public, max-age=2592000")
                    .build();
        });
        return builder;
    }
}
