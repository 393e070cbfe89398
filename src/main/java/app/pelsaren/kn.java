package app.pelsaren;

import java.io.IOException;

/**
 * okhttp Callback under its short names: g = onResponse, k = onFailure. A DataFetcherCallback, so
 * it can be handed to enqueue.
 */
public interface kn extends DataFetcherCallback {
    void g(zz1 call, n62 response);

    void k(zz1 call, IOException e);

    @Override
    default void onResponse(zz1 call, n62 response) {
        g(call, response);
    }

    @Override
    default void onFailure(zz1 call, IOException e) {
        k(call, e);
    }
}
