/*
 * Value pair of a captured Bitmap and a base64 string held as jpegBase64, compared by value across
 * both fields.
 */
package app.pelsaren;

import android.graphics.Bitmap;

public final class CapturedVisionFrame {
    public final Bitmap bitmap;
    public final String jpegBase64;

    public CapturedVisionFrame(Bitmap bitmap, String jpegBase64) {
        this.bitmap = bitmap;
        this.jpegBase64 = jpegBase64;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CapturedVisionFrame)) {
            return false;
        }
        CapturedVisionFrame that = (CapturedVisionFrame) other;
        if (!Intrinsics.areEqual(this.bitmap, that.bitmap)) {
            return false;
        }
        String string = this.jpegBase64;
        String string2 = that.jpegBase64;
        if (!Intrinsics.areEqual(string, string2)) {
            return false;
        }
        return true;
    }

    /**
     * The bitmap's hash times 31 plus the string's hash, matching the two fields that equals
     * compares.
     */
    public final int hashCode() {
        String string = this.jpegBase64;
        int result = this.bitmap.hashCode() * 31;
        return string.hashCode() + result;
    }

    public final String toString() {
        return "CapturedVisionFrame(bitmap=" + this.bitmap + ", jpegBase64=" + this.jpegBase64 + ")";
    }

}
