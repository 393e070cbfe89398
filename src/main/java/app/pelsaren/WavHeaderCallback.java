/*
 * HTTP callback that turns a response into a coroutine result. Bytes are returned only for a
 * successful response whose content subtype is wav and whose body is 45 to 2,000,000 bytes long.
 * Every other outcome, including a read error or a request failure, resumes the continuation with
 * null. The response is closed before resuming.
 */
package app.pelsaren;

import java.io.IOException;

public final class WavHeaderCallback implements DataFetcherCallback {
    public final kotlinx.coroutines.CancellableContinuation continuation;

    public WavHeaderCallback(kotlinx.coroutines.CancellableContinuation cancellableContinuation) {
        this.continuation = cancellableContinuation;
    }

    @Override
    public void onResponse(zz1 call, n62 response) {
        byte[] byteArrayOrNull;
        try {
            HttpResponseBody body = response.body;
            if (response.isSuccessful()) {
                MediaType type;
                String subtype;
                // A missing body or content type gives a null subtype, which fails the wav check
                // below.
                if (body != null && (type = body.contentType()) != null) {
                    subtype = type.subtype;
                } else {
                    subtype = null;
                }
                if (Checks.areEqual(subtype, "wav")) {
                    // Example: for a 1,500-byte body, request(2000001) is false and 1,500 exceeds
                    // 44, so the bytes are kept. A 40-byte body or a 2,000,001-byte body yields
                    // null.
                    okio.BufferedSource source = body.source();
                    try {
                        // Bodies larger than about 2 MB, or no longer than a 44-byte WAV header, are dropped.
                        if (source.request(2000001L) || (byteArrayOrNull = source.readByteArray()).length <= 44) {
                            byteArrayOrNull = null;
                        }
                    } catch (IOException ignored) {
                        // A read error becomes a null result instead of propagating.
                        byteArrayOrNull = null;
                    }
                } else {
                    byteArrayOrNull = null;
                }
            } else {
                byteArrayOrNull = null;
            }
        } catch (Throwable e) {
            try {
                // The throwable propagates only after the response has been closed with it
                // attached, and the continuation is not resumed on this path.
                throw e;
            } finally {
                Closeables.closeFinally(response, e);
            }
        }
        // The response is closed before resuming, so the caller gets the bytes after the
        // connection is released.
        Closeables.closeFinally(response, null);
        this.continuation.resumeWith(byteArrayOrNull);
    }

    @Override
    public void onFailure(zz1 call, IOException iOException) {
        Checks.checkNotNullParameter(call, "call");
        // On a network failure the caller gets null, the same result as a rejected response.
        this.continuation.resumeWith(null);
    }
}
