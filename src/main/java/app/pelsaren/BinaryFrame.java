package app.pelsaren;

import java.util.Arrays;

/**
 * An immutable sequence of bytes (the app's okio ByteString). data is never changed after
 * construction. The static a() formats one HTTP/2 frame for the connection log.
 */
public class BinaryFrame {
    public static final BinaryFrame EMPTY = new BinaryFrame(new byte[0]);
    public static final BinaryFrame DEFAULT = EMPTY;

    private static final String[] FRAME_NAMES = {"DATA", "HEADERS", "PRIORITY", "RST_STREAM", "SETTINGS",
            "PUSH_PROMISE", "PING", "GOAWAY", "WINDOW_UPDATE", "CONTINUATION"};

    public final byte[] data;

    public BinaryFrame(byte[] data) {
        this.data = data;
    }

    /** A copy with ASCII upper-case letters lowered (this same object when there are none). */
    public final BinaryFrame toLowercase() {
        for (int i = 0; i < this.data.length; i++) {
            byte c = this.data[i];
            if (c >= 'A' && c <= 'Z') {
                byte[] lowered = this.data.clone();
                for (int j = i; j < lowered.length; j++) {
                    byte d = lowered[j];
                    if (d >= 'A' && d <= 'Z') {
                        lowered[j] = (byte) (d + ('a' - 'A'));
                    }
                }
                return new BinaryFrame(lowered);
            }
        }
        return this;
    }

    /** The UTF-8 bytes of text. */
    public static BinaryFrame encodeUtf8(String text) {
        return new BinaryFrame(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    public final int size() {
        return this.data.length;
    }

    public final byte getByte(int index) {
        return this.data[index];
    }

    /** A copy of the bytes. */
    public final byte[] toByteArray() {
        return Arrays.copyOf(this.data, this.data.length);
    }

    /** A copy of the bytes, as toByteArray(). */
    public final byte[] bytes() {
        return toByteArray();
    }

    /** Whether the first byteCount bytes equal those of prefix. */
    public final boolean startsWith(BinaryFrame prefix, int byteCount) {
        if (byteCount < 0 || byteCount > this.data.length || byteCount > prefix.data.length) {
            return false;
        }
        for (int i = 0; i < byteCount; i++) {
            if (this.data[i] != prefix.data[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * One log line for an HTTP/2 frame: direction, stream id, length, frame type name (or its
     * number in hex when unknown) and flags in hex.
     */
    public static String a(int streamId, int length, int type, int flags, boolean inbound) {
        String typeName = type >= 0 && type < FRAME_NAMES.length ? FRAME_NAMES[type] : String.format("0x%02x", type);
        return String.format("%s 0x%08x %5d %-13s 0x%02x", inbound ? "<<" : ">>", streamId, length, typeName, flags);
    }

    @Override
    public boolean equals(Object other) {
        return other == this || (other instanceof BinaryFrame && Arrays.equals(((BinaryFrame) other).data, this.data));
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(this.data);
    }

    @Override
    public String toString() {
        return "[size=" + this.data.length + "]";
    }
}
