package app.pelsaren;

import okio.ByteString;

/**
 * The payload of one outgoing socket frame (okio.ByteString).
 */
public final class BinaryPayload {
    public final ByteString bytes;

    public BinaryPayload(byte[] data) {
        this.bytes = ByteString.of(data);
    }

    public BinaryPayload(ByteString bytes) {
        this.bytes = bytes;
    }
}
