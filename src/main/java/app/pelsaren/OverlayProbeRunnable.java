/*
 * Makes one deferred decision on whether the overlay service should start speaking a piece of text
 * for a given probe. It cleans the message and checks whether it matches a recent proactive
 * playback as a kill message. It then reads the service's gating state. Under the probe gate's
 * lock it resolves the probe only if the probe is still the gate's current armed one, and it
 * starts playback only when every check allowed it.
 */
package app.pelsaren;

import android.os.SystemClock;

import com.lorlenix.pelsaren.overlay.CompanionOverlayService;

import java.util.HashSet;

public final class OverlayProbeRunnable implements Runnable {
    public final String message;
    public final CompanionOverlayService service;
    public final ProactivePlayback timing;
    public final CompanionStreamPlayback expectedOwner;
    public final Probe probe;
    public final boolean force;
    public final byte[] payload;
    public final String tag;

    public OverlayProbeRunnable(String str, CompanionOverlayService companionOverlayService, ProactivePlayback proactivePlayback, CompanionStreamPlayback companionStreamPlayback, Probe probe, boolean z, byte[] bArr, String str2) {
        this.message = str;
        this.service = companionOverlayService;
        this.timing = proactivePlayback;
        this.expectedOwner = companionStreamPlayback;
        this.probe = probe;
        this.force = z;
        this.payload = bArr;
        this.tag = str2;
    }

    @Override
    public final void run() {
        String str = this.message;
        CompanionOverlayService companionOverlayService = this.service;
        ProactivePlayback proactivePlayback = this.timing;
        CompanionStreamPlayback companionStreamPlayback = this.expectedOwner;
        Probe probe = this.probe;
        boolean z = this.force;
        byte[] bArr = this.payload;
        String str2 = this.tag;
        String G;
        // A null message, or a null result from cleanText, becomes the empty string. Later checks
        // then treat it as blank text rather than failing.
        if (str != null) {
            int serviceFlags = CompanionOverlayService.SERVICE_FLAGS;
            G = companionOverlayService.cleanText(str);
        } else {
            G = null;
        }
        if (G == null) {
            G = "";
        }
        boolean z2 = false;
        // The kill-message check runs only when a proactive playback is known. It gets the
        // milliseconds elapsed since that playback's atMs, plus both texts.
        if (proactivePlayback != null) {
            HashSet hashSet = KillMessageMatcher.KILL_KEYWORDS;
            String str3 = proactivePlayback.text;
            z2 = KillMessageMatcher.isKillMessage(SystemClock.elapsedRealtime() - proactivePlayback.atMs, G, str3);
        }
        // Playback only starts when nothing else owns the overlay and the text is worth speaking
        boolean shouldPlay = true;
        // Ownership passes when the current playback is null or is the expected owner; any other
        // owner vetoes. So do suppressed speech, a pending action, a hidden overlay, the user
        // speaking, auto-speak being off, blank cleaned text, a kill match or any block reason.
        if (companionOverlayService.currentPlayback != companionStreamPlayback && companionOverlayService.currentPlayback != null
                || companionOverlayService.speechSuppressed || companionOverlayService.pendingAction != null
                || !companionOverlayService.overlayShown || companionOverlayService.userSpeaking
                || !companionOverlayService.autoSpeakEnabled || StringUtils.isBlank(TextCleaner.clean(G)) || z2
                || companionOverlayService.blockReason(G) != null) {
            shouldPlay = false;
        }
        ProbeGate probeGate = companionOverlayService.probeGate;
        // The starter is built outside the lock but is only invoked inside it, after the probe has
        // been checked.
        PlaybackStarter playbackStarter = new PlaybackStarter(companionOverlayService, str2, z, bArr);
        // Locking the gate makes the token, epoch and armed check, and the state change that
        // follows, atomic with any other code that locks the same gate.
        synchronized (probeGate) {
            KotlinSupport.requireParam(probe, "probe");
            // A probe whose token or epoch no longer matches, or a disarmed gate, leaves
            // everything unchanged. This keeps a superseded runnable from starting playback.
            if (probeGate.token == probe.token && probeGate.epoch == probe.epoch && probeGate.armed) {
                // A tentative probe that was rejected only disarms and unconfirms the gate. Every
                // other outcome clears the gate completely.
                if (probe.tentative && !shouldPlay) {
                    probeGate.armed = false;
                    probeGate.confirmed = false;
                } else {
                    probeGate.clear();
                }
                if (shouldPlay) {
                    // Playback starts while the lock is still held, using the probe's token.
                    playbackStarter.invoke(probe.token);
                }
            }
        }
    }
}
