/*
 * Rejects every HTTP/2 stream passed to onEvent by closing it at once with the REFUSED_STREAM
 * error code.
 */
package app.pelsaren;

import okhttp3.internal.http2.ErrorCode;

public final class RefusedStreamHandler extends ConnectionListener {

    @Override
    public final void onEvent(Http2Stream stream) {
        NullChecks.checkNotNullParameter(stream, "stream");
        stream.close(ErrorCode.REFUSED_STREAM, null);
    }
}
