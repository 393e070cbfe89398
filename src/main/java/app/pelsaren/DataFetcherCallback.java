package app.pelsaren;

import java.io.IOException;

/**
 * okhttp3.Callback under the app's name: the answer of an enqueued zz1 call.
 */
public interface DataFetcherCallback {
    void onResponse(zz1 call, n62 response) throws IOException;

    void onFailure(zz1 call, IOException e);
}
