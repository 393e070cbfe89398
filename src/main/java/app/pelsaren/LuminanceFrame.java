/*
 * Wraps a raw preview frame as a luminance source without copying it up front: rows are copied on
 * demand, and the whole buffer is handed back unchanged when the crop covers the full frame.
 */
package app.pelsaren;

/**
 * Luminance of a camera preview frame: the first dataWidth * dataHeight bytes of the frame are
 * its Y plane, read from the top-left width x height area.
 */
public final class LuminanceFrame extends LuminanceSource {
    public final byte[] data;
    public final int dataWidth;
    public final int dataHeight;

    public LuminanceFrame(byte[] data, int dataWidth, int dataHeight, int width, int height) {
        super(width, height);
        // Only the crop size is checked against the frame size; for example, a 640x480 frame
        // accepts a 480x480 crop but rejects width 700.
        if (width > dataWidth || height > dataHeight) {
            throw new IllegalArgumentException("Crop rectangle does not fit within image data.");
        }
        this.data = data;
        this.dataWidth = dataWidth;
        this.dataHeight = dataHeight;
    }

    @Override
    public byte[] getRow(int y, byte[] row) {
        if (y < 0 || y >= height) {
            throw new IllegalArgumentException("Requested row is outside the image: " + y);
        }
        if (row == null || row.length < width) {
            row = new byte[width];
        }
        // Row y starts at y * dataWidth, so with dataWidth 640 row 2 is read from offset 1280;
        // only width bytes are written, and any longer tail of a reused row buffer is left as it
        // was.
        System.arraycopy(data, y * dataWidth, row, 0, width);
        return row;
    }

    @Override
    public byte[] getMatrix() {
        // With no crop the caller gets the frame array itself, so writes to it change the frame.
        if (width == dataWidth && height == dataHeight) {
            return data;
        }
        byte[] matrix = new byte[width * height];
        for (int y = 0; y < height; y++) {
            System.arraycopy(data, y * dataWidth, matrix, y * width, width);
        }
        return matrix;
    }

    @Override
    public boolean isCropSupported() {
        return true;
    }
}
