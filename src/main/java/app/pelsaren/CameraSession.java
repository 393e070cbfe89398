package app.pelsaren;

import android.os.Handler;

/** A camera worked on the thread of handler; requestPreview asks it for the next preview frame. */
public abstract class CameraSession {
    public Handler handler;

    public abstract void requestPreview(PreviewCallback callback);
}
