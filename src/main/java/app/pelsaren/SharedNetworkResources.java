/*
 * Process-wide shared resources: one HTTP client, a two-thread executor, a Handler for the main
 * thread and a concurrent map of pending requests.
 */
package app.pelsaren;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public abstract class SharedNetworkResources {
    public static final HttpClient httpClient;

    static {
        // The static block runs before the executor and the other static fields are initialized,
        // following textual order.
        HttpClientBuilder builder = new HttpClientBuilder();
        TimeUnit unit = TimeUnit.SECONDS;
        // Connections get 10 seconds to open and reads 15 seconds.
        builder.connectTimeout(10L, unit);
        builder.readTimeout(15L, unit);
        httpClient = new HttpClient(builder);
    }

    public static final ExecutorService executor =
            Executors.newFixedThreadPool(2);
    /**
     * Runnables posted here run on the main looper's thread.
     */
    public static final Handler mainHandler =
            new Handler(Looper.getMainLooper());
    public static final ConcurrentHashMap pendingRequests =
            new ConcurrentHashMap<>();
}
