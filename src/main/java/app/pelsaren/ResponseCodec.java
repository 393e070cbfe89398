package app.pelsaren;

/**
 * The HTTP/1 codec as its response body sources see it: the connection's source, the stream to
 * cancel when a body ends early, and the codec state e (5 reading a body, 6 closed).
 */
public class ResponseCodec {
    /** Something that can be cancelled. */
    public interface Stream {
        void cancel();
    }

    public final BufferedSource source;
    public final Stream stream;
    public int e;

    public ResponseCodec(BufferedSource source, Stream stream) {
        this.source = source;
        this.stream = stream;
    }
}
