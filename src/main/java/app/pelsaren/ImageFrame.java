/*
 * Holds one raw image frame, its rotation and its format, wrapping the bytes in a RawImage.
 * cropRect and hasCrop start unset.
 */
package app.pelsaren;

import android.graphics.Rect;

public final class ImageFrame {
    public final RawImage image;
    public final int rotation;
    public final int format;
    public Rect cropRect;
    public boolean hasCrop;

    public ImageFrame(byte[] bytes, int widthRef, int heightRef, int formatRef, int rotationRef) {
        this.image = new RawImage(bytes, widthRef, heightRef);
        this.rotation = rotationRef;
        this.format = formatRef;
        // Checked after the RawImage is built: a 640x480 frame needs at least 307200 bytes,
        // otherwise the constructor throws.
        if (widthRef * heightRef > bytes.length) {
            throw new IllegalArgumentException("Image data does not match the resolution. " + widthRef + "x" + heightRef + " > " + bytes.length);
        }
    }
}
