package app.pelsaren;

import java.util.ArrayList;
import java.util.List;

/**
 * What GifHeaderParser reads from a GIF: logical screen size, global colour table, background
 * colour and the frames. status is 0 while the data is good and 1 once a format error was seen.
 */
public final class GifHeaderInfo {
    public int[] globalColorTable;
    public int status;
    public int frameCount;
    public GifFrameInfo currentFrame;
    public final List frames = new ArrayList();
    public int width;
    public int height;
    public boolean hasGlobalColorTable;
    public int globalColorTableSize;
    public int backgroundIndex;
    public int backgroundColor;
}
