/*
 * Fetches a URL over HTTP and hands the response body to a data callback as an InputStream.
 * enqueue builds a request from the key's encoded URL and headers, stores the callback and starts
 * an asynchronous call that reports back to onResponse or onFailure. A successful body is wrapped
 * with its length and delivered; any other status becomes an HttpStatusException. execute closes
 * the stream and body afterwards and drops the callback, while cancel aborts the in-flight call.
 */
package app.pelsaren;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public final class dn1 implements RequestHandle, DataFetcherCallback {
    public final HttpCallSource callSource;
    public final UrlCacheKey url;
    public c40 stream;
    public p62 body;
    public u60 callback;
    /**
     * Volatile so that a cancel from another thread sees the call that enqueue stored.
     */
    public volatile zz1 call;

    public dn1(HttpCallSource callSource, UrlCacheKey url) {
        this.callSource = callSource;
        this.url = url;
    }

    @Override
    public final Class getRequestClass() {
        return InputStream.class;
    }

    @Override
    public final void execute() {
        try {
            InputStream inputStream = this.stream;
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (IOException ignored) {
        }
        p62 responseBody = this.body;
        if (responseBody != null) {
            responseBody.close();
        }
        this.callback = null;
    }

    @Override
    public final void cancel() {
        zz1 activeCall = this.call;
        if (activeCall != null) {
            activeCall.d();
        }
    }

    @Override
    public final void enqueue(PriorityLevel priority, u60 dataCallback) {
        HttpRequestBuilder builder = new HttpRequestBuilder();
        builder.url(this.url.getEncodedUrl());
        for (Map.Entry<String, String> entry : this.url.options.headers().entrySet()) {
            builder.addHeader(entry.getKey(), entry.getValue());
        }
        oa request = builder.build();
        // The callback is stored before the call starts, because onResponse and onFailure read it.
        this.callback = dataCallback;
        this.call = ((HttpClient) this.callSource).newCall(request);
        this.call.e(this);
    }

    @Override
    public final DataSource getResponse() {
        return DataSource.REMOTE;
    }

    @Override
    public final void onResponse(zz1 activeCall, n62 response) {
        // The body is kept even for error statuses so that execute can close it.
        this.body = response.g;
        if (response.l()) {
            p62 responseBody = this.body;
            CheckoutPendingCheck.checkNotNull(responseBody);
            long length = responseBody.l();
            InputStream inputStream = this.body.a();
            this.stream = new c40(inputStream, length);
            this.callback.j(this.stream);
            return;
        }
        this.callback.f(new HttpStatusException(response.d, response.c, null));
    }

    @Override
    public final void onFailure(zz1 activeCall, IOException exception) {
        Log.isLoggable("OkHttpFetcher", 3);
        this.callback.f(exception);
    }
}
