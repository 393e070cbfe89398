/*
 * Holds one PCM audio frame: an epoch, the raw bytes and a millisecond timestamp. It provides
 * equality, hashing and a readable text form.
 */
package app.pelsaren;

import java.util.Arrays;

public final class NativePcmFrame {
    public final long epoch;
    public final byte[] bytes;
    public final long nowMs;

    public NativePcmFrame(long j, byte[] bArr, long j2) {
        this.epoch = j;
        this.bytes = bArr;
        this.nowMs = j2;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NativePcmFrame)) {
            return false;
        }
        NativePcmFrame nativePcmFrame = (NativePcmFrame) obj;
        if (this.epoch != nativePcmFrame.epoch) {
            return false;
        }
        return KotlinSupport.areEqual(this.bytes, nativePcmFrame.bytes) && this.nowMs == nativePcmFrame.nowMs;
    }

    public final int hashCode() {
        // Computes ((hash(epoch) * 31 + Arrays.hashCode(bytes)) * 31) + hash(nowMs), so the hash
        // depends on the byte contents. A null array contributes 0.
        return Long.hashCode(this.nowMs) + ((Arrays.hashCode(this.bytes) + (Long.hashCode(this.epoch) * 31)) * 31);
    }

    public final String toString() {
        // Arrays.toString lists each byte value; concatenating the array directly would print only
        // its identity.
        String arrays = Arrays.toString(this.bytes);
        return "NativePcmFrame(epoch=" + this.epoch + ", bytes=" + arrays + ", nowMs=" + this.nowMs + ")";
    }
}
