package app.pelsaren;

import java.io.IOException;

public final class WavHeaderCallback implements DataFetcherCallback {
    public final CancellableResult continuation;

    public WavHeaderCallback(CancellableResultImpl cancellableContinuation) {
        this.continuation = cancellableContinuation;
    }

    @Override
    public void onResponse(HttpCall call, HttpResponse response) {
        byte[] byteArrayOrNull;
        try {
            HttpBody body = response.body;
            if (response.isSuccessful()) {
                HttpMediaType type;
                String subtype;
                if (body != null && (type = body.contentType()) != null) {
                    subtype = type.subtype;
                } else {
                    subtype = null;
                }
                // Only a wav subtype is read. A failed status, missing body or other type resumes
                // with null.
                if (Checks.areEqual(subtype, "wav")) {
                    ByteSource source = body.source();
                    try {
                        // Bodies larger than about 2 MB, or no longer than a 44-byte WAV header, are dropped.
                        if (source.request(2000001L) || (byteArrayOrNull = source.readByteArray()).length <= 44) {
                            byteArrayOrNull = null;
                        }
                    } catch (IOException ignored) {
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
                throw e;
            } finally {
                Closeables.closeFinally(response, e);
            }
        }
        // The response is closed before resuming, in every successful path.
        Closeables.closeFinally(response, null);
        this.continuation.resumeWith(byteArrayOrNull);
    }

    @Override
    public void onFailure(HttpCall call, IOException iOException) {
        Checks.checkNotNullParameter(call, "call");
        this.continuation.resumeWith(null);
    }
}
