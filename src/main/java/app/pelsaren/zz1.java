package app.pelsaren;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;

/**
 * okhttp3.Call under its short name; wraps the real call.
 */
public class zz1 implements CloneableMarker {
    public final Call real;

    public zz1(Call real) {
        this.real = real;
    }

    /** cancel */
    public final void d() {
        this.real.cancel();
    }

    public final void cancel() {
        this.real.cancel();
    }

    /** execute */
    public final Response f() throws IOException {
        return new Response(this.real.execute());
    }

    public final Response execute() throws IOException {
        return f();
    }

    public final Response receive() throws IOException {
        return f();
    }

    /** enqueue, for callbacks under the short callback name */
    public final void e(final DataFetcherCallback callback) {
        final zz1 self = this;
        this.real.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(self, e);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                callback.onResponse(self, new Response(response));
            }
        });
    }

    public final void enqueue(DataFetcherCallback callback) {
        e(callback);
    }
}
