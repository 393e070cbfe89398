package app.pelsaren;

import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowManager;

import com.journeyapps.barcodescanner.CameraPreview;

/**
 * A zxing-embedded camera preview that reopens its camera when the display rotation changed
 * (DeferredAction2 kind 16 runs update after a rotation callback).
 */
public class ShimmerHelper extends CameraPreview {
    /** The display rotation the camera was last opened for; -1 before the first update. */
    public int openedRotation = -1;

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
}
