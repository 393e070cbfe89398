/*
 * Frames WebSocket messages onto an output stream. a writes the FIN bit with the opcode and a
 * length header sized to the payload; for clients it then writes a random 4-byte mask and the
 * masked bytes, and it flushes each frame. Both methods are synchronized, so frames from different
 * threads don't interleave.
 */
package app.pelsaren;

import java.io.IOException;
import java.io.OutputStream;
import java.security.SecureRandom;

/**
 * Writes WebSocket frames (RFC 6455) to the connection: a writes one final frame with the given
 * opcode and payload. Client frames are masked with a fresh random key.
 */
public final class b73 {
    public final OutputStream out;
    public final boolean isClient;
    public final SecureRandom random = new SecureRandom();
    public boolean closed;

    public b73(OutputStream out, boolean isClient) {
        this.out = out;
        this.isClient = isClient;
    }

    public final synchronized void a(int opcode, jl payload) throws IOException {
        if (this.closed) {
            throw new IOException("closed");
        }
        byte[] data = payload.j();
        this.out.write(0x80 | opcode);
        int maskBit = this.isClient ? 0x80 : 0;
        // Lengths up to 125 fit in the second byte; a 300-byte payload instead writes 126, then
        // 0x01 and 0x2C.
        if (data.length <= 125) {
            this.out.write(maskBit | data.length);
        } else if (data.length <= 0xffff) {
            this.out.write(maskBit | 126);
            this.out.write((data.length >>> 8) & 255);
            this.out.write(data.length & 255);
        } else {
            // Over 65535 bytes, the length goes out as eight big-endian bytes.
            this.out.write(maskBit | 127);
            long length = data.length;
            for (int shift = 56; shift >= 0; shift -= 8) {
                this.out.write((int) (length >>> shift) & 255);
            }
        }
        if (this.isClient) {
            byte[] key = new byte[4];
            this.random.nextBytes(key);
            this.out.write(key);
            for (int i = 0; i < data.length; i++) {
                // Masks the array from j in place, XOR-ing byte i with key byte i mod 4.
                data[i] = (byte) (data[i] ^ key[i & 3]);
            }
        }
        this.out.write(data);
        this.out.flush();
    }

    public final synchronized void flush() throws IOException {
        this.out.flush();
    }
}
