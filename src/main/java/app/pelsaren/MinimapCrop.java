/*
 * Immutable value holding one JPEG image as base64 text, its capture time in milliseconds and a
 * jr1 layout. equals, hashCode and toString all use these three fields. Two crops with the same
 * text, time and layout therefore compare equal.
 */
package app.pelsaren;

public final class MinimapCrop {
    public final long capturedAtMs;

    public final String jpegBase64;

    public final jr1 layout;

    public MinimapCrop(String jpegBase64, long capturedAtMs, jr1 layout) {
        this.jpegBase64 = jpegBase64;
        this.capturedAtMs = capturedAtMs;
        this.layout = layout;
    }

    public final long getCapturedAtMs() {
        return this.capturedAtMs;
    }

    public final String getJpegBase64() {
        return this.jpegBase64;
    }

    public final jr1 getLayout() {
        return this.layout;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MinimapCrop)) {
            return false;
        }
        MinimapCrop minimapCrop = (MinimapCrop) obj;
        // The strings and layouts go through d10.e, while the timestamps are compared with ==.
        return d10.e(this.jpegBase64, minimapCrop.jpegBase64) && this.capturedAtMs == minimapCrop.capturedAtMs && d10.e(this.layout, minimapCrop.layout);
    }

    @Override
    public final int hashCode() {
        // The hash starts from jpegBase64's hash times 31, folds in capturedAtMs through
        // IdGenerator.mix, then adds layout's hash. A null jpegBase64 or layout throws
        // NullPointerException here.
        return IdGenerator.mix(this.capturedAtMs, this.jpegBase64.hashCode() * 31, 31) + this.layout.hashCode();
    }

    @Override
    public final String toString() {
        // The full base64 text goes into the result, so its length grows with the image size.
        return "MinimapCrop(jpegBase64=" + this.jpegBase64 + ", capturedAtMs=" + this.capturedAtMs + ", layout=" + this.layout + ")";
    }
}
