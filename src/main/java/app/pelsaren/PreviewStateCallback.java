/*
 * Routes camera preview state events by kind. Kind 0 forwards every event to each listener in a
 * CameraPreviewView's stateListeners. Kind 1 finishes a ScanHost's activity or shows its error,
 * and kind 2 copies a framing rectangle and preview size into a ViewfinderView on start. Any other
 * kind targets a PcQrScanActivity. Events a kind's switch leaves empty do nothing.
 */
package app.pelsaren;

import android.graphics.Rect;

import com.journeyapps.barcodescanner.ViewfinderView;
import com.lorlenix.pelsaren.R;
import com.lorlenix.pelsaren.ui.pc.PcQrScanActivity;

import java.util.ArrayList;

public final class PreviewStateCallback implements PreviewStateListener {
    public final int kind;
    public final Object target;

    /**
     * Each method casts target to the type its kind expects, so kind and target must be paired to
     * match.
     */
    public PreviewStateCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public final void notifyCancel() {
        switch (this.kind) {
            case 0:
                // Each listener is cast to PreviewStateCallback, so any other PreviewStateListener
                // in the list throws ClassCastException.
                for (PreviewStateListener listener : (ArrayList<PreviewStateListener>) ((CameraPreviewView) this.target).stateListeners) {
                    ((PreviewStateCallback) listener).notifyCancel();
                }
                return;
            default:
                return;
        }
    }

    public final void notifyDone() {
        switch (this.kind) {
            case 0:
                for (PreviewStateListener listener : (ArrayList<PreviewStateListener>) ((CameraPreviewView) this.target).stateListeners) {
                    ((PreviewStateCallback) listener).notifyDone();
                }
                return;
            case 1:
                ScanHost scanHost = (ScanHost) this.target;
                // Finishes only when finishOnStop is set; otherwise done is ignored.
                if (scanHost.finishOnStop) {
                    scanHost.activity.finish();
                    return;
                }
                return;
            default:
                return;
        }
    }

    public final void notifyError(Exception error) {
        switch (this.kind) {
            case 0:
                for (PreviewStateListener listener : (ArrayList<PreviewStateListener>) ((CameraPreviewView) this.target).stateListeners) {
                    ((PreviewStateCallback) listener).notifyError(error);
                }
                return;
            case 1:
                ScanHost scanHost = (ScanHost) this.target;
                // Every error shows the same camera framework message; the exception itself is not
                // used.
                scanHost.showError(scanHost.activity.getString(R.string.zxing_msg_camera_framework_bug));
                return;
            case 2:
                return;
            default:
                // The default kind only null-checks the error.
                KotlinChecks.checkNotNullParameter(error, "error");
                return;
        }
    }

    public final void notifyStart() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                for (PreviewStateListener listener : (ArrayList<PreviewStateListener>) ((CameraPreviewView) obj).stateListeners) {
                    ((PreviewStateCallback) listener).notifyStart();
                }
                return;
            case 1:
                return;
            case 2:
                ViewfinderView viewfinderView = (ViewfinderView) obj;
                // Fields j and k change together, only when both the frame and the preview size
                // are non-null, and the view is invalidated either way.
                CameraPreviewView cameraPreview = viewfinderView.i;
                if (cameraPreview != null) {
                    Rect frame = cameraPreview.getFramingRect();
                    FrameSize previewSize = viewfinderView.i.getPreviewSize();
                    if (frame != null && previewSize != null) {
                        viewfinderView.j = frame;
                        viewfinderView.k = previewSize;
                    }
                }
                viewfinderView.invalidate();
                return;
            default:
                // On the default kind this reads DEFAULT_VALUE, null-checks the activity and then
                // always throws, so notifyStart never returns normally here.
                int defaultValue = PcQrScanActivity.DEFAULT_VALUE;
                ((PcQrScanActivity) obj).getClass();
                // The view binding is never initialised on this path
                KotlinChecks.throwUninitializedProperty("binding");
                throw null;
        }
    }

    public final void notifyStop() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                for (PreviewStateListener listener : (ArrayList<PreviewStateListener>) ((CameraPreviewView) obj).stateListeners) {
                    ((PreviewStateCallback) listener).notifyStop();
                }
                return;
            case 1:
                return;
            case 2:
                return;
            default:
                // As in notifyStart, stop on the default kind always ends in an exception.
                int defaultValue = PcQrScanActivity.DEFAULT_VALUE;
                ((PcQrScanActivity) obj).getClass();
                // The view binding is never initialised on this path
                KotlinChecks.throwUninitializedProperty("binding");
                throw null;
        }
    }
}
