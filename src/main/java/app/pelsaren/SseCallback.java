/*
 * Handles the HTTP result of a server-sent events request and drives the listener. onResponse
 * checks for a successful response with content type text/event-stream. It then opens the stream
 * by giving the listener a copy of the response without its body, and feeds events through an
 * EventSourceReader until the reader reports the end. An unsuccessful status, a wrong content
 * type, errors while streaming and transport failures all go to listener.onFailure, and the
 * response is closed on every path out of onResponse. The call field must be assigned before
 * cancelCall or a successful stream, or an uninitialized-property exception is thrown.
 */
package app.pelsaren;

import java.io.IOException;

public final class SseCallback implements DataFetcherCallback {

    public Call call;
    public final SseListener listener;

    public SseCallback(Request request, SseListener listener) {
        this.listener = listener;
    }

    public final void cancelCall() {
        Call call = this.call;
        if (call != null) {
            call.cancel();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("call");
            throw null;
        }
    }

    @Override
    public final void onResponse(zz1 call, n62 response) {
        HttpResponse httpResponse = (HttpResponse) response;
        try {
            boolean isSuccessful = httpResponse.isSuccessful();
            SseListener sseListener = this.listener;
            if (!isSuccessful) {
                sseListener.onFailure(this, null, httpResponse);
            } else {
                ResponseBody responseBody = httpResponse.body;
                Intrinsics.checkNotNull(responseBody);
                MediaType contentType = responseBody.contentType();
                // A missing or different content type fails. For example, application/json yields
                // an IllegalStateException whose message names that content type.
                if (contentType == null || !Intrinsics.areEqual(contentType.type, "text") || !Intrinsics.areEqual(contentType.subtype, "event-stream")) {
                    sseListener.onFailure(this, new IllegalStateException("Invalid content-type: " + responseBody.contentType()), httpResponse);
                } else {
                    Call call2 = this.call;
                    if (call2 != null) {
                        call2.releaseTimeout();
                        ResponseBuilder newBuilder = new ResponseBuilder(httpResponse.real);
                        // onOpen receives the copy with an empty body, so only the reader reads
                        // the live stream source.
                        newBuilder.body = new p62(okhttp3.internal.Util.EMPTY_RESPONSE);
                        HttpResponse buildResponse = newBuilder.build();
                        EventSourceReader eventSourceReader = new EventSourceReader(responseBody.source(), this);
                        try {
                            sseListener.onOpen(this, buildResponse);
                            // Loops until processNextEvent returns false. The latch is counted
                            // down only when that happens without an exception; an exception goes
                            // to onFailure instead.
                            do {
                            } while (eventSourceReader.processNextEvent());
                            sseListener.latch.countDown();
                        } catch (Exception e) {
                            sseListener.onFailure(this, e, buildResponse);
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("call");
                        throw null;
                    }
                }
            }
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                Closeables.closeFinally(httpResponse, th);
            }
        }
        Closeables.closeFinally(httpResponse, null);
    }

    @Override
    public final void onFailure(zz1 call, IOException iOException) {
        Intrinsics.checkNotNullParameter(call, "call");
        this.listener.onFailure(this, iOException, null);
    }
}
