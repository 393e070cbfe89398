/*
 * Adapts Glide's image loading to OkHttp: buildLoadData wraps each url in a Fetcher, which builds
 * a GET with the url's headers, enqueues it on the shared call factory, and reports the body
 * stream or an HttpException to Glide's callback from OkHttp's callback thread. Glide later calls
 * cleanup to close the stream and body, or cancel to abort the call in flight.
 */
package app.pelsaren;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.HttpException;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Glide model loader of image urls (GlideUrl to InputStream) whose fetches go through an OkHttp call
 * factory (ProviderFactory kind 0), so they use that client's cache, timeouts and interceptors.
 */
public final class StreamDataLoader implements ModelLoader<GlideUrl, InputStream> {
    public final Call.Factory callFactory;

    public StreamDataLoader(Call.Factory callFactory) {
        this.callFactory = callFactory;
    }

    @Override
    public LoadData<InputStream> buildLoadData(@NonNull GlideUrl url, int width, int height, @NonNull Options options) {
        // The url itself is the cache key of the load; every request gets a fresh Fetcher, so no
        // call state is shared between loads.
        return new LoadData<>(url, new Fetcher(callFactory, url));
    }

    @Override
    public boolean handles(@NonNull GlideUrl url) {
        // Accepts every GlideUrl, so any url routed to this loader is fetched over OkHttp.
        return true;
    }

    /** One fetch: an OkHttp GET of the url with its headers; the body is handed to Glide as a stream. */
    static final class Fetcher implements DataFetcher<InputStream>, Callback {
        private final Call.Factory callFactory;
        private final GlideUrl url;
        private DataCallback<? super InputStream> callback;
        /**
         * Volatile because cancel can run on another thread than loadData, which sets it.
         */
        private volatile Call call;
        private ResponseBody body;
        private InputStream stream;

        Fetcher(Call.Factory callFactory, GlideUrl url) {
            this.callFactory = callFactory;
            this.url = url;
        }

        @Override
        public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super InputStream> callback) {
            Request.Builder request = new Request.Builder().url(url.toStringUrl());
            for (Map.Entry<String, String> header : url.getHeaders().entrySet()) {
                request.addHeader(header.getKey(), header.getValue());
            }
            // The callback is stored before enqueue, because the response can arrive as soon as
            // the call is queued.
            this.callback = callback;
            call = callFactory.newCall(request.build());
            // enqueue runs the call asynchronously; its outcome comes back through onFailure or
            // onResponse on OkHttp's thread.
            call.enqueue(this);
        }

        @Override
        public void onFailure(@NonNull Call call, @NonNull IOException e) {
            callback.onLoadFailed(e);
        }

        @Override
        public void onResponse(@NonNull Call call, @NonNull Response response) {
            // The body is kept even on a failed response so that cleanup can close it.
            body = response.body();
            // A non-success status or a missing body becomes an HttpException carrying the message
            // and code, for example 404.
            if (response.isSuccessful() && body != null) {
                stream = body.byteStream();
                callback.onDataReady(stream);
            } else {
                callback.onLoadFailed(new HttpException(response.message(), response.code()));
            }
        }

        @Override
        public void cleanup() {
            try {
                if (stream != null) stream.close();
            } catch (IOException ignored) {
                // Nothing to do: the stream is discarded either way.
            }
            // Closing the body releases the connection; this runs even when closing the stream
            // threw, since that exception is swallowed.
            if (body != null) body.close();
            callback = null;
        }

        @Override
        public void cancel() {
            Call current = call;
            if (current != null) current.cancel();
        }

        @NonNull
        @Override
        public Class<InputStream> getDataClass() {
            return InputStream.class;
        }

        @NonNull
        @Override
        public DataSource getDataSource() {
            return DataSource.REMOTE;
        }
    }
}
