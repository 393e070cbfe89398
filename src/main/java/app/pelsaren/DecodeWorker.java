package app.pelsaren;

import android.graphics.Rect;
import android.os.Handler;

/**
 * The state that MessageDispatcher kind 4 decodes preview frames with: the crop, the decoder,
 * the handler that gets the results and the camera that is asked for the next frame.
 */
public class DecodeWorker {
    public Rect cropRect;
    public FrameDecoder decoder;
    public Handler resultHandler;
    public CameraSession camera;
    public PreviewCallback previewCallback;
}
