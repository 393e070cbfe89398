package app.pelsaren;

import java.util.ArrayList;

/**
 * Turns a luminance frame into a BinaryImage for reader; resultPoints collects the points the
 * reader found in the current frame.
 */
public abstract class FrameDecoder {
    public RequestLoader reader;
    public final ArrayList resultPoints = new ArrayList();

    public abstract BinaryImage toBitmap(LuminanceSource source);
}
