/*
 * Shows a luminance source as its negative: each unsigned byte value v becomes 255 minus v. The
 * work is done fresh on every call, and dimensions and crop support come from the wrapped source.
 */
package app.pelsaren;

public final class InvertedLuminanceSource extends LuminanceSource {
    public final LuminanceSource source;

    public InvertedLuminanceSource(LuminanceSource source) {
        super(source.width, source.height);
        this.source = source;
    }

    @Override
    public final byte[] getMatrix() {
        byte[] matrix = this.source.getMatrix();
        int length = this.width * this.height;
        byte[] invertedMatrix = new byte[length];
        for (int i = 0; i < length; i++) {
            // Masking with 255 reads the signed byte as 0 to 255, so 16 becomes 239 and 255 (byte
            // -1) becomes 0.
            invertedMatrix[i] = (byte) (255 - (matrix[i] & 255));
        }
        return invertedMatrix;
    }

    @Override
    public final byte[] getRow(int y, byte[] row) {
        LuminanceSource luminanceSource = this.source;
        // The row from the source is inverted in place, so any buffer the caller passed in may be
        // overwritten.
        byte[] invertedRow = luminanceSource.getRow(y, row);
        int rowWidth = this.width;
        for (int i = 0; i < rowWidth; i++) {
            invertedRow[i] = (byte) (255 - (invertedRow[i] & 255));
        }
        return invertedRow;
    }

    @Override
    public final boolean isCropSupported() {
        return this.source.isCropSupported();
    }

    @Override
    public final LuminanceSource invert() {
        // Wraps the source's own inverse rather than returning the source.
        return new InvertedLuminanceSource(this.source.invert());
    }
}
