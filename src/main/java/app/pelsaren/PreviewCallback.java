package app.pelsaren;

/** Receives the preview frames a CameraSession delivers. */
public interface PreviewCallback {
}
