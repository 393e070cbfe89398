package app.pelsaren;

/**
 * One GIF frame: its position and size in the logical screen, interlacing, disposal, transparency,
 * delay in milliseconds, local colour table and where its image data starts.
 */
public final class GifFrameInfo {
    public int x;
    public int y;
    public int width;
    public int height;
    public boolean interlaced;
    public boolean transparent;
    public int disposal;
    public int transparentIndex;
    public int delay;
    public int dataStart;
    public int[] localColorTable;
}
