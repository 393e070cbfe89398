/*
 * Links a CompanionOverlayService to platform audio focus and voice capture. canCaptureVoice
 * checks the service's flags to decide whether a speech recognizer session may run, and marks
 * capture active when it can. onStateChanged handles each playback state in a fixed order: it
 * first requests or abandons focus through the service's AudioFocusController, then sends the
 * state name to OverlayController.listeners, and finally, in call mode, reposts the service
 * notification. All mutable state lives on the shared service object, and this class holds only
 * the reference to it. Every focus request and release bumps focusGeneration, and each request's
 * listener receives the new value.
 */
package app.pelsaren;

import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;

import com.lorlenix.pelsaren.R;
import com.lorlenix.pelsaren.overlay.CompanionOverlayService;

import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AudioFocusController2 {
    public final CompanionOverlayService service;

    public AudioFocusController2(CompanionOverlayService companionOverlayService) {
        this.service = companionOverlayService;
    }

    /**
     * Reports whether voice capture can be used now. While chatter is busy it only reports whether
     * the existing capture session is active, and it changes no state. Otherwise capture requires
     * call mode, no restart in progress, a service that is not stopped, and no mute at either app
     * or device level. When playback is PAUSED, an active auto chain, pending speech, a destroyed
     * service or an active call also block capture. Once these checks pass, captureActive is set.
     */
    public final boolean canCaptureVoice() {
        boolean chatterBusy = this.service.chatterBusy;
        boolean captureReady = false;
        if (chatterBusy) {
            AsrSessionRef asrSessionRef = this.service.captureController;
            return asrSessionRef != null && asrSessionRef.isActive();
        }
        if (this.service.callMode) {
            CompanionOverlayService companionOverlayService = this.service;
            if (!companionOverlayService.isRestarting && !companionOverlayService.isServiceStopped && !this.service.micMuted) {
                AudioManager audioManager = this.service.getSystemService(AudioManager.class);
                // The device-wide microphone mute is checked as well as the service's own micMuted
                // flag. A null AudioManager does not block capture.
                if (audioManager != null && audioManager.isMicrophoneMute()) {
                    return false;
                }
                PlaybackController2 playbackController2 = this.service.getFt();
                // A null playback controller gives null here, so the extra checks below run only
                // when a controller exists and its state is PAUSED.
                if ((playbackController2 != null ? playbackController2.playbackState : null) == ProfileTemplate.PAUSED) {
                    CompanionOverlayService companionOverlayService2 = this.service;
                    if (companionOverlayService2.autoChainActive) {
                        return false;
                    }
                    SpeechController speechController = companionOverlayService2.playbackManager;
                    // playbackManager must be set by this point. If it is null, this branch never
                    // returns normally and always ends in a throw.
                    if (speechController == null) {
                        d10.v0("playbackManager");
                        throw null;
                    }
                    if (speechController.hasPendingSpeech() || this.service.destroyed || this.service.callActive) {
                        return false;
                    }
                }
                AsrSessionRef asrSessionRef2 = this.service.captureController;
                // An already active session is reused: only the flag is set, and
                // updateInteractionMode is not called.
                if (asrSessionRef2 != null && asrSessionRef2.isActive()) {
                    this.service.captureActive = true;
                    return true;
                }
                CompanionOverlayService companionOverlayService3 = this.service;
                // captureActive is set before updateInteractionMode runs. The session field is
                // then read again from the service instead of reusing asrSessionRef2, so the
                // result is true only if a session is active after that call.
                companionOverlayService3.captureActive = true;
                CompanionOverlayService.updateInteractionMode(companionOverlayService3);
                AsrSessionRef asrSessionRef3 = this.service.captureController;
                if (asrSessionRef3 != null && asrSessionRef3.isActive()) {
                    captureReady = true;
                }
            }
        }
        return captureReady;
    }

    /**
     * Playback went idle: a pending turn timeout is dropped and voice capture is re-armed where
     * canCaptureVoice allows it.
     */
    public final void reset() {
        CompanionOverlayService service = this.service;
        // turnTimeout is a Runnable posted on service.handler. Removing it first keeps a stale
        // timeout from firing after playback has gone idle.
        Runnable pendingTimeout = service.turnTimeout;
        if (pendingTimeout != null) {
            service.handler.removeCallbacks(pendingTimeout);
        }
        // The field is cleared even when nothing was pending, so null always means no timeout is
        // scheduled.
        service.turnTimeout = null;
        // The returned value is ignored. The call is made for its effects on captureActive and the
        // interaction mode.
        canCaptureVoice();
    }

    /**
     * Runs once for each new playback state. Focus handling comes first, then the lowercase state
     * name is sent to every listener, and then, in call mode only, the notification is refreshed.
     */
    public final void onStateChanged(ProfileTemplate profileTemplate) {
        d10.o(profileTemplate, "state");
        requestFocus:
        {
            if (profileTemplate == ProfileTemplate.REQUESTING) {
                AudioFocusController audioFocusController = (AudioFocusController) this.service.sessionGuard.getValue();
                // Focus is requested only when no request is held, so repeated REQUESTING states
                // do not stack requests.
                if (audioFocusController.focusRequest == null) {
                    AudioManager audioManager = audioFocusController.audioManager;
                    if (audioManager != null) {
                        // The generation is bumped before the request is built, and the new value
                        // goes into its listener. For example, a generation of 4 becomes 5, and
                        // the listener is built with 5.
                        long generation = audioFocusController.focusGeneration += 1L;
                        AudioFocusRequest request = new AudioFocusRequest.Builder(1)
                                .setAudioAttributes(new AudioAttributes.Builder().setUsage(1).setContentType(1).build())
                                .setWillPauseWhenDucked(true)
                                .setOnAudioFocusChangeListener(new FocusChangeListener(generation, audioFocusController), audioFocusController.handler)
                                .build();
                        // A result of 1 keeps the request and leaves the labelled block, which
                        // skips the stop task below.
                        if (audioManager.requestAudioFocus(request) == 1) {
                            audioFocusController.focusRequest = request;
                            break requestFocus;
                        }
                        // When the request is refused, the generation is bumped again, so the
                        // stored value no longer equals the one the refused request's listener was
                        // built with.
                        audioFocusController.focusGeneration += 1L;
                    }
                    // Focus could not be obtained: stop the pending playback.
                    CompanionOverlayService overlayService = this.service;
                    // This is also reached when there is no AudioManager. Code 29 has no case of
                    // its own in OverlayTask.run, so it runs the default branch, which asks the
                    // playback controller to stop, later on the main handler.
                    overlayService.mainHandler.post(new OverlayTask(overlayService, 29));
                }
            }
        }
        // On release, the generation is bumped even when nothing is held. The field is cleared
        // before abandoning, so a second PAUSED or STOPPING finds null and skips the abandon call.
        if (profileTemplate == ProfileTemplate.PAUSED || profileTemplate == ProfileTemplate.STOPPING) {
            AudioFocusController audioFocusController2 = (AudioFocusController) this.service.sessionGuard.getValue();
            audioFocusController2.focusGeneration += 1L;
            AudioFocusRequest focusRequest = audioFocusController2.focusRequest;
            audioFocusController2.focusRequest = null;
            if (focusRequest != null) {
                AudioManager audioManager2 = audioFocusController2.audioManager;
                if (audioManager2 != null) {
                    audioManager2.abandonAudioFocusRequest(focusRequest);
                }
            }
        }
        Context context = OverlayController.appContext;
        CompanionOverlayService companionOverlayService = this.service;
        if (companionOverlayService.chatterController != null) {
            PlaybackController2 playbackController2 = companionOverlayService.getFt();
            if (playbackController2 != null) {
                boolean running = playbackController2.running;
            }
        }
        // Locale.ROOT keeps the name independent of the device locale. For example, PAUSED always
        // becomes "paused".
        String lowerCase = profileTemplate.name().toLowerCase(Locale.ROOT);
        d10.n(lowerCase, "toLowerCase(...)");
        // Iterating a CopyOnWriteArrayList walks a snapshot taken when the loop starts, so
        // listeners added or removed during the callbacks do not disturb this pass.
        for (PlaybackListener2 listener : (CopyOnWriteArrayList<PlaybackListener2>) OverlayController.listeners) {
            listener.onMessage(lowerCase);
        }
        CompanionOverlayService companionOverlayService2 = this.service;
        if (companionOverlayService2.callMode) {
            NotificationManager notificationManager = (NotificationManager) companionOverlayService2.getSystemService(NotificationManager.class);
            if (notificationManager != null) {
                CompanionOverlayService companionOverlayService3 = this.service;
                String string = companionOverlayService3.getString(R.string.notification_return_app);
                d10.n(string, "getString(...)");
                // Posting again with the fixed id 100 replaces the earlier notification, so each
                // state change in call mode refreshes one notification instead of adding another.
                notificationManager.notify(100, companionOverlayService3.buildNotification(string));
            }
        }
    }
}
