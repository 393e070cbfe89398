package app.pelsaren;

/**
 * The HTTP/1 codec with its sink d, as the request body sinks see it.
 */
public class Http1ExchangeCodec extends ResponseCodec {
    public final BufferedSink d;

    public Http1ExchangeCodec(BufferedSource source, BufferedSink sink, Stream stream) {
        super(source, stream);
        this.d = sink;
    }
}
