/*
 * Sets up an HTTP client: registers built-in types on a builder, applies 15-second and 20-second
 * timeouts, then builds a client from it without keeping the result.
 */
package app.pelsaren;

import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public final class HttpClientFactory {
    static {
        Pattern pattern = ae1.e;
        lq2.P("application/json; charset=utf-8");
    }

    public HttpClientFactory(String baseUrl) {
        d10.o(baseUrl, "baseUrl");
        bn1 builder = new bn1();
        AppHelper.registerBuiltinTypes(builder);
        builder.e(15L, TimeUnit.SECONDS);
        builder.g(20L, TimeUnit.SECONDS);
        new cn1(builder);
    }
}
