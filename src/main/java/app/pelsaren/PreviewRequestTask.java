package app.pelsaren;

/** Asks camera for the next preview frame for callback (posted to the camera's handler). */
public final class PreviewRequestTask implements Runnable {
    public final CameraSession camera;
    public final PreviewCallback callback;
    public final int kind;

    public PreviewRequestTask(CameraSession camera, PreviewCallback callback, int kind) {
        this.camera = camera;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void run() {
        camera.requestPreview(callback);
    }
}
