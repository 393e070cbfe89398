package app.pelsaren;

/** The size a screen capture renders at: pixels, density (dpi) and display rotation. */
public final class CaptureSize {
    public final int width;
    public final int height;
    public final int density;
    public final int rotation;

    public CaptureSize(int width, int height, int density, int rotation) {
        this.width = width;
        this.height = height;
        this.density = density;
        this.rotation = rotation;
    }
}
