/*
 * Drives camera auto-focus for a scanner camera. The constructor decides whether the current focus
 * mode allows auto-focus and starts the first focus; a failed start queues a delayed retry message
 * on the handler, and cancelFocus stops everything. The stopped and isFocusing flags gate every
 * start, so after cancelFocus both startAutoFocus and scheduleFocusRetry do nothing.
 */
package app.pelsaren;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.journeyapps.barcodescanner.camera.CameraSettings;

import java.util.ArrayList;

public final class AutoFocusManager {
    /**
     * Focus modes under which auto-focus is used; a current mode outside this list, such as
     * "fixed", turns auto-focus off for this instance.
     */
    public static final ArrayList autoFocusModes = new ArrayList(2);
    public boolean isFocusing;
    public final Handler handler;
    public final CameraFocusListener autoFocusCallback;
    public final boolean autoFocusSupported;
    public final Camera camera;
    public boolean stopped;

    static {
        autoFocusModes.add("auto");
        autoFocusModes.add("macro");
    }

    public AutoFocusManager(Camera camera, CameraSettings cameraConfig) {
        CameraFocusListener listener = new CameraFocusListener(this);
        this.autoFocusCallback = listener;

        this.handler = new Handler(new MessageDispatcher(5, this));

        this.camera = camera;

        // Find out current auto focus mode
        String mode = camera.getParameters().getFocusMode();

        // Is the current mode supported?
        this.autoFocusSupported = cameraConfig.isAutoFocusEnabled() && autoFocusModes.contains(mode);

        this.stopped = false;

        // Runs last, so every final field it reads is already set.
        this.startAutoFocus();
    }

    public final synchronized void scheduleFocusRetry() {
        // The hasMessages(1) check keeps at most one retry queued, so repeated failures do not
        // stack retries.
        if (!stopped && !handler.hasMessages(1)) {
            Handler h = handler;
            Message m = h.obtainMessage(1);
            h.sendMessageDelayed(m, 2000L);  // retry after 2 seconds
        }
    }

    public final void startAutoFocus() {
        if (!autoFocusSupported || stopped || isFocusing) {
            return;
        }
        try {
            camera.autoFocus(autoFocusCallback);
            // Set only after autoFocus returns, so a throwing call leaves isFocusing false and a
            // later start can try again.
            isFocusing = true;
        } catch (RuntimeException re) {
            Log.w("wf", "Unexpected exception while focusing", re);
            scheduleFocusRetry();
        }
    }

    public final void cancelFocus() {
        stopped = true;
        isFocusing = false;

        // Remove pending delayed retry messages
        Handler h = handler;
        h.removeMessages(1);

        if (autoFocusSupported) {
            try {
                // Called only when auto-focus was allowed; exceptions here are logged, never
                // thrown.
                camera.cancelAutoFocus();
            } catch (RuntimeException e) {
                Log.w("wf", "Unexpected exception while cancelling focusing", e);
            }
        }
    }
}
