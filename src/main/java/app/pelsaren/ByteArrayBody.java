/*
 * Wraps a byte array as a body with a fixed media type and length: contentType and contentLength
 * report the stored values, and writeTo passes resourceId, the array and length to the sink.
 */
package app.pelsaren;

public final class ByteArrayBody extends AppUtils {
    public final int length;
    public final int resourceId;
    public final MediaType mediaType;
    public final byte[] bytes;

    public ByteArrayBody(MediaType mediaType, byte[] bytes, int length, int resourceId) {
        this.mediaType = mediaType;
        this.length = length;
        this.bytes = bytes;
        this.resourceId = resourceId;
    }

    @Override
    public final MediaType contentType() {
        return this.mediaType;
    }

    @Override
    public final long contentLength() {
        // The stored length is reported here, not bytes.length, and writeTo passes the same value,
        // so the two agree.
        return (long) this.length;
    }

    @Override
    public final void writeTo(ByteSink byteSink) {
        byteSink.write(this.resourceId, this.bytes, this.length);
    }
}
