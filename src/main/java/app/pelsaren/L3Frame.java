/*
 * Immutable value for one captured frame: a base64 JPEG string, its capture time in milliseconds
 * and an optional MinimapCrop, with getters and equality based on values.
 */
package app.pelsaren;

public final class L3Frame {
    public final long capturedAtMs;
    public final String jpegBase64;
    /**
     * May be null; hashCode then uses 0 for it and toString prints null.
     */
    public final MinimapCrop minimap;

    public L3Frame(String jpegBase64, long capturedAtMs, MinimapCrop minimap) {
        this.jpegBase64 = jpegBase64;
        this.capturedAtMs = capturedAtMs;
        this.minimap = minimap;
    }

    public final long getCapturedAtMs() {
        return this.capturedAtMs;
    }

    public final String getJpegBase64() {
        return this.jpegBase64;
    }

    public final MinimapCrop getMinimap() {
        return this.minimap;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof L3Frame)) {
            return false;
        }
        L3Frame l3Frame = (L3Frame) obj;
        // Frames are equal only if the JPEG text, the time and the minimap all match; the time is
        // compared with ==, the other two through Intrinsics.e.
        return Intrinsics.e(this.jpegBase64, l3Frame.jpegBase64) && this.capturedAtMs == l3Frame.capturedAtMs && Intrinsics.e(this.minimap, l3Frame.minimap);
    }

    public int hashCode() {
        // jpegBase64 is dereferenced here, so it must be non-null.
        return CollectionUtils2.l(this.capturedAtMs, this.jpegBase64.hashCode() * 31, 31) + (this.minimap == null ? 0 : this.minimap.hashCode());
    }

    public String toString() {
        return "L3Frame(jpegBase64=" + this.jpegBase64 + ", capturedAtMs=" + this.capturedAtMs + ", minimap=" + this.minimap + ')';
    }
}
