package app.pelsaren;

public final class VisionOpeningFrame {
    public final String packageName;
    public final String jpegBase64;
    public final long capturedAtMs;

    /**
     * packageName and jpegBase64 are checked before assignment; capturedAtMs may be any value.
     */
    public VisionOpeningFrame(String packageName, String jpegBase64, long capturedAtMs) {
        d10.o(packageName, "packageName");
        d10.o(jpegBase64, "jpegBase64");
        this.packageName = packageName;
        this.jpegBase64 = jpegBase64;
        this.capturedAtMs = capturedAtMs;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VisionOpeningFrame)) {
            return false;
        }
        VisionOpeningFrame other = (VisionOpeningFrame) obj;
        String otherPackageName = other.packageName;
        // Equality covers all three fields, and hashCode combines the same three, so equal frames
        // always hash alike.
        return d10.e(this.packageName, otherPackageName) && d10.e(this.jpegBase64, other.jpegBase64) && this.capturedAtMs == other.capturedAtMs;
    }

    public int hashCode() {
        return Long.hashCode(this.capturedAtMs) + HashUtils.addStringHash(this.jpegBase64, this.packageName.hashCode() * 31, 31);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("GenericVisionOpeningFrame(packageName=");
        sb.append(this.packageName);
        sb.append(", jpegBase64=");
        // The whole base64 payload goes into the string, so logging a frame prints the full image
        // data.
        sb.append(this.jpegBase64);
        sb.append(", capturedAtMs=");
        return HashUtils.finishWithLong(sb, this.capturedAtMs, ")");
    }
}
