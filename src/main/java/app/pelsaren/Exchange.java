/*
 * Runs one HTTP exchange over a connection taken from the codec: it reads response headers, opens
 * the response body as an okhttp ResponseBody, or hands the raw socket streams to a SessionCloser.
 * Any IOException met while reading goes through trackFailure, which sets hasFailure, tells the
 * ConnectionFinder, and updates the connection's refusal and failure counters under the
 * connection's lock. When a body finishes, bodyComplete records any error the same way and then
 * hands the outcome to the call's callDone.
 */
package app.pelsaren;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketException;
import okhttp3.internal.http2.ErrorCode;
import okhttp3.internal.http2.StreamResetException;

public final class Exchange {
    public final RealCall call;
    public final PelsaRenCore eventListener;
    public final ConnectionFinder finder;
    public final ExchangeCodec codec;
    public final RealConnection connection;
    /**
     * Set by trackFailure; nothing shown here clears it.
     */
    public boolean hasFailure;
    public boolean requestDone;

    public Exchange(RealCall call, PelsaRenCore eventListener, ConnectionFinder finder, ExchangeCodec codec) {
        KotlinHelpers.checkNotNullParameter(eventListener, "eventListener");
        this.call = call;
        this.eventListener = eventListener;
        this.finder = finder;
        this.codec = codec;
        // The connection is read from the codec once, here.
        this.connection = codec.getConnection();
    }

    public final SessionCloser openStreams() throws SocketException {
        call.timeoutEarlyExit();
        RealConnection conn = this.codec.getConnection();
        Socket socket = conn.socket;
        // Socket, source and sink must all be present on the connection before the streams are
        // handed out.
        KotlinHelpers.checkNotNull(socket);
        BufferedByteSource source = conn.source;
        KotlinHelpers.checkNotNull(source);
        BufferedByteSink sink = conn.sink;
        KotlinHelpers.checkNotNull(sink);
        // A timeout of 0 means reads wait indefinitely, since the raw streams may be idle for any
        // length of time.
        socket.setSoTimeout(0);
        conn.prohibitNewExchanges();
        return new SessionCloser(source, sink, this);
    }

    public final ResponseBody openResponseBody(HttpResponse response) throws IOException {
        ExchangeCodec codec = this.codec;
        try {
            String contentType = HttpResponse.header(response, "Content-Type");
            // The codec's reported length goes both to ResponseBodySource and to the okhttp body
            // as its content length.
            long length = codec.reportedContentLength(response);
            ByteSource rawSource = codec.openResponseBodySource(response);
            ResponseBodySource bodySource = new ResponseBodySource(this, rawSource, length);
            BufferedByteSource source = Closeables.buffer(bodySource);
            // The body reads through the project's buffered source, bridged to okio for the real body.
            okio.BufferedSource realSource = okio.Okio.buffer(new okio.Source() {
                final Buffer2 chunk = new Buffer2();

                @Override
                public long read(okio.Buffer sink, long byteCount) {
                    long read = source.read(chunk, byteCount);
                    if (read > 0) {
                        sink.write(chunk.readByteArray(read));
                    }
                    return read;
                }

                @Override
                public okio.Timeout timeout() {
                    // No deadline is applied at the okio layer.
                    return okio.Timeout.NONE;
                }

                @Override
                public void close() throws IOException {
                    source.close();
                }
            });
            // A missing Content-Type header gives a null media type.
            okhttp3.MediaType mediaType = contentType == null ? null : okhttp3.MediaType.parse(contentType);
            return new ResponseBody(okhttp3.ResponseBody.create(realSource, mediaType, length));
        } catch (IOException e) {
            eventListener.getClass();
            KotlinHelpers.checkNotNullParameter(call, "call");
            trackFailure(e);
            throw e;
        }
    }

    public final ResponseBuilder readResponseHeaders(boolean skipReadingResponse) throws IOException {
        ExchangeCodec codec = this.codec;
        try {
            ResponseBuilder response = codec.readResponseHeaders(skipReadingResponse);
            // Links the builder to this exchange; a null result from the codec is returned as is.
            if (response != null) {
                response.exchange = this;
            }
            return response;
        } catch (IOException e) {
            eventListener.getClass();
            KotlinHelpers.checkNotNullParameter(call, "call");
            trackFailure(e);
            throw e;
        }
    }

    /**
     * Records an I/O failure against the finder and the connection. Counters live on the shared
     * connection, so they are changed only while holding its lock.
     */
    public final void trackFailure(IOException e) {
        this.hasFailure = true;
        this.finder.onFailure(e);
        RealConnection conn = this.codec.getConnection();
        RealCall call = this.call;
        synchronized (conn) {
            KotlinHelpers.checkNotNullParameter(call, "call");
            if (e instanceof StreamResetException) {
                ErrorCode errorCode = ((StreamResetException) e).errorCode;
                // The first refused stream is tolerated; the second refusal (count 2) stops new
                // exchanges on the connection and counts a route failure.
                if (errorCode == ErrorCode.REFUSED_STREAM) {
                    conn.refusedStreamCount++;
                    if (conn.refusedStreamCount > 1) {
                        conn.noNewExchanges = true;
                        conn.routeFailureCount++;
                    }
                } else if (errorCode != ErrorCode.CANCEL || !call.canceled) {
                    conn.noNewExchanges = true;
                    conn.routeFailureCount++;
                }
            } else if (conn.routes == null || (e instanceof ApiIoException)) {
                conn.noNewExchanges = true;
                if (conn.successCount == 0) {
                    RealConnection.connectFailed(call.client, conn.route, e);
                    conn.routeFailureCount++;
                }
            }
        }
    }

    /**
     * Records the error, if any, then delegates to the call's callDone with this exchange, the two
     * flags and the error, returning callDone's result.
     */
    public final IOException bodyComplete(boolean requestChanged, boolean isResponse, IOException e) {
        if (e != null) {
            trackFailure(e);
        }
        PelsaRenCore listener = this.eventListener;
        RealCall c = this.call;
        if (isResponse) {
            if (e != null) {
                listener.getClass();
                KotlinHelpers.checkNotNullParameter(c, "call");
            } else {
                listener.getClass();
                KotlinHelpers.checkNotNullParameter(c, "call");
            }
        }
        if (requestChanged) {
            if (e != null) {
                listener.getClass();
                KotlinHelpers.checkNotNullParameter(c, "call");
            } else {
                listener.getClass();
                KotlinHelpers.checkNotNullParameter(c, "call");
            }
        }
        return c.callDone(this, isResponse, requestChanged, e);
    }
}
