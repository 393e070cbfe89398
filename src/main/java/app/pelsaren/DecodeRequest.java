package app.pelsaren;

import android.graphics.Rect;

/** One preview frame to decode: the frame, its rotation, whether it is mirrored, and the crop. */
public class DecodeRequest {
    public FrameBuffer frame;
    public int rotation;
    public boolean mirrored;
    public Rect cropRect;
}
