/*
 * Relays every autofocus completion to the owning AutoFocusManager by posting a DeferredAction2 to
 * its handler, ignoring the success flag and the camera.
 */
package app.pelsaren;

import android.hardware.Camera;

public final class CameraFocusListener implements Camera.AutoFocusCallback {
    public final AutoFocusManager host;

    public CameraFocusListener(AutoFocusManager manager) {
        host = manager;
    }

    @Override
    public final void onAutoFocus(boolean success, Camera camera) {
        host.handler.post(new DeferredAction2(17, this));
    }
}
