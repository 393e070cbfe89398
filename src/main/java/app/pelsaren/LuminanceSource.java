package app.pelsaren;

/**
 * Greyscale luminance values of an image (0 = black, 255 = white) for the barcode binarizer.
 * Sources that can't crop, rotate or invert say so by default.
 */
public abstract class LuminanceSource {
    public final int width;
    public final int height;

    public LuminanceSource(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** One row of luminance; row may be reused when it is large enough. */
    public abstract byte[] getRow(int y, byte[] row);

    /** The whole image, row by row (width * height bytes). */
    public abstract byte[] getMatrix();

    public boolean isCropSupported() {
        return false;
    }

    public boolean isRotateSupported() {
        return false;
    }

    public LuminanceSource rotateCounterClockwise() {
        throw new UnsupportedOperationException("This luminance source does not support rotation by 90 degrees.");
    }

    public LuminanceSource invert() {
        return new InvertedLuminanceSource(this);
    }
}
