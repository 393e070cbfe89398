package app.pelsaren;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.WindowManager;

import com.journeyapps.barcodescanner.CameraPreview;
import com.journeyapps.barcodescanner.Size;
import com.journeyapps.barcodescanner.camera.CameraInstance;
import com.journeyapps.barcodescanner.camera.CameraSurface;

/**
 * A zxing-embedded camera preview that reopens its camera when the display rotation changed
 * (DeferredAction2 kind 16 runs update after a rotation callback).
 */
public class ShimmerHelper extends CameraPreview {
    /** The display rotation the camera was last opened for; -1 before the first update. */
    public int openedRotation = -1;

    /** Sizes and rects that MessageDispatcher kind 3 works out when the preview size is known. */
    public Size previewSize;
    public Size containerSize;
    public FramingConfig framing;
    public Rect framingRect;
    public Rect previewRect;
    public Rect containerRect;
    public CameraSurface surface;
    public CameraPreview.StateListener callback;

    public ShimmerHelper(Context context) {
        super(context);
    }

    public ShimmerHelper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Pauses and resumes an active preview whose display rotation no longer matches. */
    public static void update(ShimmerHelper preview) {
        WindowManager windowManager = (WindowManager) preview.getContext().getSystemService(Context.WINDOW_SERVICE);
        int rotation = windowManager.getDefaultDisplay().getRotation();
        if (preview.isActive() && preview.openedRotation != -1 && rotation != preview.openedRotation) {
            preview.pause();
            preview.resume();
        }
        preview.openedRotation = rotation;
    }

    public Rect computeFramingRect(Rect container, Rect surfaceRect) {
        return calculateFramingRect(container, surfaceRect);
    }

    public void closeCamera() {
        pause();
    }

    /** Starts the camera preview on surface once the sizes are known and it is not running yet. */
    public void refreshLayout() {
        CameraInstance camera = getCameraInstance();
        if (surface != null && previewSize != null && containerRect != null && camera != null && !isPreviewActive()) {
            camera.setSurface(surface);
            camera.startPreview();
            previewStarted();
        }
    }
}
