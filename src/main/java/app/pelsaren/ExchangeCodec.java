package app.pelsaren;

import java.io.IOException;

/**
 * Encodes requests and decodes responses on one connection (HTTP/1.1 or HTTP/2).
 */
public interface ExchangeCodec {
    RealConnection getConnection();

    ResponseBuilder readResponseHeaders(boolean expectContinue) throws IOException;

    long reportedContentLength(HttpResponse response) throws IOException;

    ByteSource openResponseBodySource(HttpResponse response) throws IOException;
}
