/*
 * Wraps a string's UTF-8 bytes in a BinaryPayload for sending.
 */
package app.pelsaren;

import okio.ByteString;

/**
 * Encodes text frames (okio ByteString.encodeUtf8).
 */
public final class PayloadEncoder {
    private PayloadEncoder() {
    }

    public static BinaryPayload fromString(String text) {
        return new BinaryPayload(ByteString.encodeUtf8(text));
    }
}
