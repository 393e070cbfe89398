package app.pelsaren;

import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;

/**
 * Re-picks the call's communication device whenever an audio device is plugged in or removed.
 */
public final class CallAudioDeviceCallback extends AudioDeviceCallback {
    public final CallAudioRouter router;

    public CallAudioDeviceCallback(CallAudioRouter router) {
        this.router = router;
    }

    @Override
    public final void onAudioDevicesAdded(AudioDeviceInfo[] addedDevices) {
        CallAudioRouter.refreshCommunicationDevice(this.router);
    }

    @Override
    public final void onAudioDevicesRemoved(AudioDeviceInfo[] removedDevices) {
        CallAudioRouter.refreshCommunicationDevice(this.router);
    }
}
