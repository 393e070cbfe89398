/*
 * Feeds a key's bytes plus a numeric value into a MessageDigest; kind 0 takes Long values and
 * other kinds take Integer values, written through a buffer of 8 bytes, or 4 when kind is 1.
 */
package app.pelsaren;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class DigestUpdater2 implements DigestUpdater {
    public final ByteBuffer buffer;
    public final int kind;

    public DigestUpdater2(int kind) {
        this.kind = kind;
        if (kind != 1) {
            this.buffer = ByteBuffer.allocate(8);
        } else {
            this.buffer = ByteBuffer.allocate(4);
        }
    }

    @Override
    public final void updateDigest(byte[] bytes, Object input, MessageDigest md) {
        switch (kind) {
        case 0:
            Long l = (Long) input;
            md.update(bytes);
            // The buffer is shared across calls, so reset, write and read happen under its lock;
            // without position(0), a second putLong would start at position 8 and overflow.
            synchronized (buffer) {
                ((Buffer) buffer).position(0);
                md.update(buffer.putLong(l.longValue()).array());
                return;
            }
        default:
            Integer value = (Integer) input;
            // A null Integer adds nothing to the digest, not even the bytes.
            if (value != null) {
                md.update(bytes);
                synchronized (buffer) {
                    ((Buffer) buffer).position(0);
                    md.update(buffer.putInt(value.intValue()).array());
                }
            }
            return;
        }
    }
}
