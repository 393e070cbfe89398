/*
 * Routes call audio to a communication output and undoes that routing. refreshCommunicationDevice
 * and stop both lock on the router instance, so a refresh never interleaves with teardown. A
 * refresh does nothing unless the router is active, the API level is 31 or higher and the audio
 * mode is 3. selectCommunicationDevice picks the output and remembers its id in
 * communicationDeviceId, which stop clears along with active. stop writes back the audio mode and,
 * below API 31, the speakerphone state held in the saved fields.
 */
package app.pelsaren;

import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Build;

import com.lorlenix.pelsaren.overlay.CompanionOverlayService;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class CallAudioRouter {

    public final AudioManager audioManager;
    public final CallAudioDeviceCallback deviceCallback;
    /**
     * Gates both refresh and stop; stop clears it first, so a second stop returns at once and
     * later refreshes do nothing.
     */
    public volatile boolean active;
    /**
     * Audio mode that stop writes back as its last platform call.
     */
    public int savedAudioMode;
    /**
     * Restored by stop only below API 31, and only while the mode is still 3.
     */
    public boolean savedSpeakerphoneOn;
    /**
     * Id of the output this router last set, or null; lets selection skip a repeat
     * setCommunicationDevice when nothing has changed.
     */
    public Integer communicationDeviceId;

    public CallAudioRouter(CompanionOverlayService owner) {
        Checks.checkParameterNotNull(owner, "context");
        this.audioManager = (AudioManager) owner.getSystemService(AudioManager.class);
        // The callback is built around this router and is unregistered in stop.
        this.deviceCallback = new CallAudioDeviceCallback(this);
    }

    public static final void refreshCommunicationDevice(CallAudioRouter owner) {
        synchronized (owner) {
            if (!owner.active || Build.VERSION.SDK_INT < 31) {
                return;
            }
            AudioManager audioManager = owner.audioManager;
            if (audioManager == null || audioManager.getMode() != 3) {
                return;
            }
            Object result;
            // Any throwable from selection is caught here and only logged, so a refresh never
            // throws to its caller. That includes the IllegalStateException raised when no output
            // exists or the platform rejects the choice.
            try {
                owner.selectCommunicationDevice(audioManager);
                result = Placeholder2.INSTANCE;
            } catch (Throwable throwable) {
                result = ResultUtils.createFailure(throwable);
            }
            // Success is marked with Placeholder2.INSTANCE, so only a wrapped failure yields an
            // exception here and logs the warning.
            if (Result2.exceptionOf(result) != null) {
                PelsaRenCore.logWarning("CompanionCallAudio", "communication device refresh failed");
            }
        }
    }

    /**
     * Membership test against a fixed set of six device type codes; the list is rebuilt on every
     * call.
     */
    public static boolean isCommunicationType(AudioDeviceInfo audioDeviceInfo) {
        List communicationTypes = ArraysUtils.listOf(new Integer[]{3, 4, 22, 7, 23, 26});
        int type = audioDeviceInfo.getType();
        return communicationTypes.contains(Integer.valueOf(type));
    }

    public final synchronized void stop() {
        if (!active) {
            return;
        }
        active = false;
        // gm.ClientConfigurator.ready is cleared even when there is no audio manager.
        gm.ClientConfigurator.ready = false;
        AudioManager audioManager = this.audioManager;
        if (audioManager == null) {
            return;
        }
        // A failed unregister is swallowed so the restore steps below still run.
        try {
            audioManager.unregisterAudioDeviceCallback(deviceCallback);
        } catch (Throwable throwable) {
            ResultUtils.createFailure(throwable);
        }
        // From API 31 the chosen output is cleared. Below it, speakerphone is restored instead,
        // and only while the mode is still 3.
        if (Build.VERSION.SDK_INT >= 31) {
            Object result;
            try {
                audioManager.clearCommunicationDevice();
                result = Placeholder2.INSTANCE;
            } catch (Throwable throwable) {
                result = ResultUtils.createFailure(throwable);
            }
            if (Result2.exceptionOf(result) != null) {
                PelsaRenCore.logWarning("CompanionCallAudio", "communication device clear failed");
            }
        } else if (audioManager.getMode() == 3) {
            try {
                audioManager.setSpeakerphoneOn(this.savedSpeakerphoneOn);
            } catch (Throwable throwable) {
                ResultUtils.createFailure(throwable);
            }
        }
        // The mode is restored last, after the output or speakerphone has been handed back. A
        // failure here is logged but does not stop the id reset below.
        Object result;
        try {
            audioManager.setMode(this.savedAudioMode);
            result = Placeholder2.INSTANCE;
        } catch (Throwable throwable) {
            result = ResultUtils.createFailure(throwable);
        }
        if (Result2.exceptionOf(result) != null) {
            PelsaRenCore.logWarning("CompanionCallAudio", "communication mode restore failed");
        }
        // Forgetting the id makes the next selection call setCommunicationDevice again, even for
        // the same output.
        this.communicationDeviceId = null;
    }

    /**
     * Picks an output in three tiers. It keeps the current device if that device has a
     * communication type and is still in the available list. Otherwise it takes the first
     * available device of a communication type, and failing that the first of type 2. Throws
     * IllegalStateException when every tier fails or the platform refuses the choice.
     */
    public final void selectCommunicationDevice(AudioManager audioManager) {
        List<AudioDeviceInfo> availableCommunicationDevices = audioManager.getAvailableCommunicationDevices();
        Checks.checkValueNotNull(availableCommunicationDevices, "getAvailableCommunicationDevices(...)");
        AudioDeviceInfo communicationDevice = audioManager.getCommunicationDevice();
        AudioDeviceInfo audioDeviceInfo;
        // Keep the current device if it is still a usable communication output.
        if (communicationDevice != null && isCommunicationType(communicationDevice)) {
            Iterable iterable = availableCommunicationDevices;
            // An empty available list counts as no match, so the current device is dropped.
            if (!(iterable instanceof Collection) || !((Collection) iterable).isEmpty()) {
                Iterator iterator = iterable.iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        audioDeviceInfo = null;
                        break;
                    } else if (((AudioDeviceInfo) iterator.next()).getId() == communicationDevice.getId()) {
                        audioDeviceInfo = communicationDevice;
                        break;
                    }
                }
            } else {
                audioDeviceInfo = null;
            }
        } else {
            audioDeviceInfo = null;
        }
        if (audioDeviceInfo == null) {
            Iterable iterable = availableCommunicationDevices;
            Iterator iterator = iterable.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    audioDeviceInfo = null;
                    break;
                } else {
                    Object next = iterator.next();
                    if (isCommunicationType((AudioDeviceInfo) next)) {
                        audioDeviceInfo = (AudioDeviceInfo) next;
                        break;
                    }
                }
            }
            // Last tier: the first available device whose type is 2.
            if (audioDeviceInfo == null) {
                Iterator iterator2 = iterable.iterator();
                while (true) {
                    if (!iterator2.hasNext()) {
                        audioDeviceInfo = null;
                        break;
                    } else {
                        Object next = iterator2.next();
                        if (((AudioDeviceInfo) next).getType() == 2) {
                            audioDeviceInfo = (AudioDeviceInfo) next;
                            break;
                        }
                    }
                }
            }
        }
        if (audioDeviceInfo == null) {
            throw new IllegalStateException("no communication output".toString());
        }
        Integer num = this.communicationDeviceId;
        int id = audioDeviceInfo.getId();
        // The platform is called when no id is cached, when the cached id differs, when there is
        // no current device, or when the current device differs. Example: cached 7, chosen 7 and
        // current 7 skips the call; if the current device is 9, it is set again.
        if (num == null || num.intValue() != id || communicationDevice == null || communicationDevice.getId() != audioDeviceInfo.getId()) {
            if (!audioManager.setCommunicationDevice(audioDeviceInfo)) {
                throw new IllegalStateException("communication output rejected".toString());
            }
            // The id is cached only after the platform has accepted the device.
            this.communicationDeviceId = Integer.valueOf(audioDeviceInfo.getId());
            audioDeviceInfo.getType();
        }
    }
}
