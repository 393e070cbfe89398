package app.pelsaren;

import android.content.Context;

import java.util.concurrent.TimeUnit;

/**
 * The account service's HTTP setup (session refresh and logout): the JSON media type and one
 * shared client, built on first use with the app's shared builder setup.
 */
public final class NetworkConfig {
    /** The application context (the process-wide one, set at start-up). */
    public static Context appContext() {
        return AppGlobals.context;
    }
    public static final ae1 jsonMediaType = AnalyticsTracker.toMediaType("application/json; charset=utf-8");
    public static final ClientHolder clientProvider = new ClientHolder();

    private NetworkConfig() {
    }

    /** Builds the client once (15 s connect/read timeouts) and hands out the same one after. */
    public static final class ClientHolder {
        private HttpClient client;

        public synchronized HttpClient get() {
            if (client == null) {
                HttpClientBuilder builder = new HttpClientBuilder();
                builder.connectTimeout(15L, TimeUnit.SECONDS);
                builder.readTimeout(15L, TimeUnit.SECONDS);
                gm.ClientConfigurator.configure(builder);
                client = new HttpClient(builder);
            }
            return client;
        }
    }
}
