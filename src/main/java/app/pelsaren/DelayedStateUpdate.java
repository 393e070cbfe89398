/*
 * Runnable that resets a CallSpeechController's call state and then picks the next playback state.
 * It counts the run, clears intent and latestCall, and sets suppressed. It passes both strings to
 * setCalled only when both are non-blank and an endpoint is set. If no welcome is active, it
 * either plays the native session id once per pending welcome, or plays a state derived from a new
 * intent. It then pushes the state to P3.
 */
package app.pelsaren;

import com.lorlenix.pelsaren.runtime.P3;

public final class DelayedStateUpdate implements Runnable {
    public final CallSpeechController owner;
    public final String primary;
    public final String secondary;
    public final boolean retry;

    /**
     * The fifth argument is not stored.
     */
    public DelayedStateUpdate(CallSpeechController controller, String primary, String secondary, boolean retry, boolean unused) {
        this.owner = controller;
        this.primary = primary;
        this.secondary = secondary;
        this.retry = retry;
    }

    @Override // java.lang.Runnable
    public final void run() {
        CallSpeechController controller = this.owner;
        String primary = this.primary;
        String secondary = this.secondary;
        boolean isHostSpeaking = this.retry;
        Checks.checkNotNullParameter(controller, "this$0");
        // The counter and the cleared fields are updated before any early return, so every run
        // leaves them changed.
        controller.waitCall++;
        controller.intent = null;
        controller.latestCall = null;
        boolean z = true;
        controller.suppressed = true;
        // Blank values count as missing.
        if (primary == null || StringUtils.isBlank(primary)) {
            primary = null;
        }
        if (secondary == null || StringUtils.isBlank(secondary)) {
            secondary = null;
        }
        // Example: primary "a" with a blank secondary turns the secondary into null, so setCalled
        // is skipped.
        if (primary != null && secondary != null) {
            String baseUrl = controller.endpoint;
            if (baseUrl != null) {
                controller.setCalled(baseUrl, primary, secondary);
            }
        }
        if (controller.lock.isWelcomeActive((String) controller.setEditorVisible.invoke())) {
            return;
        }
        WelcomeState welcome = controller.lock;
        // This branch runs only while pending is false, and it sets pending first, so a later run
        // skips it until pending is cleared.
        if (!welcome.pending) {
            welcome.pending = true;
            welcome.phase = PlaybackPhase.IDLE;
            P3 nativeSession = P3.INSTANCE;
            String sessionId = nativeSession.getSessionId();
            if (sessionId != null) {
                // If a native session id exists, it is played and the state is pushed with false.
                // Returning here skips the talk-state check below.
                controller.pendingReserve = false;
                controller.play.invoke(sessionId);
                nativeSession.updateState((String) controller.setEditorVisible.invoke(), false);
                return;
            }
        }
        // Talk states keep their current playback; any other state is replaced by the release
        // mapping of a newly fetched intent's state.
        if (!VoiceStates.isTalkState((String) controller.setEditorVisible.invoke())) {
            controller.intent = (ScopeContext) controller.setVolume.invoke();
            String state = (String) controller.release.invoke(controller.intent.state);
            controller.play.invoke(state);
        }
        // Example: retry false with P3 active sends true; retry true, or an inactive P3, sends
        // false.
        if (isHostSpeaking || !P3.isActive()) {
            z = false;
        }
        P3.INSTANCE.updateState((String) controller.setEditorVisible.invoke(), z);
    }
}
