/*
 * Runs one of three reactions to a call-related JSON payload, chosen by kind, against the
 * OverlayNotifier held as the VoiceSessionClient listener. Kind 0 shows a rejection toast and
 * resets CallSignals. Kind 1 withdraws the pending vision invite on the CompanionOverlayService.
 * Any other value has that service speak a screen-share guide line. Every branch does nothing when
 * the listener is null, and the payload is read only when run executes, not when the task is
 * built.
 */
package app.pelsaren;

import com.lorlenix.pelsaren.R;
import com.lorlenix.pelsaren.overlay.CompanionOverlayService;

import org.json.JSONObject;

public final class CallRequestTask implements Runnable {
    /**
     * Selects the branch in run: 0, 1, or any other value for the default branch.
     */
    public final int kind;
    public final VoiceSessionClient client;
    public final JSONObject payload;

    public CallRequestTask(VoiceSessionClient voiceSessionClient, JSONObject jSONObject, int i) {
        this.kind = i;
        this.client = voiceSessionClient;
        this.payload = jSONObject;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                VoiceSessionClient voiceSessionClient = this.client;
                JSONObject jSONObject = this.payload;
                d10.o(voiceSessionClient, "this$0");
                d10.o(jSONObject, "$obj");
                // The listener must be an OverlayNotifier or null, since it is cast here; null
                // skips the whole branch.
                OverlayNotifier callbacks = (OverlayNotifier) voiceSessionClient.listener;
                if (callbacks != null) {
                    // A missing message comes back from optString as an empty string; when yi2.Q0
                    // returns true for it, the companion_call_rejected resource text is used
                    // instead.
                    String message = jSONObject.optString("message");
                    d10.n(message, "optString(...)");
                    jSONObject.optInt("cooldown_remaining_sec", 0);
                    Integer.valueOf(jSONObject.optInt("affection_score", -1)).intValue();
                    jSONObject.optBoolean("guarded", false);
                    if (yi2.Q0(message)) {
                        message = callbacks.service.getString(R.string.companion_call_rejected);
                        d10.n(message, "getString(...)");
                    }
                    // The toast is shown before CallSignals.reset(), and neither runs without a
                    // listener.
                    PelsaRenCore.showToast(callbacks.service, message, 1, 8);
                    CallSignals.reset();
                }
                return;
            }
            case 1: {
                VoiceSessionClient voiceSessionClient = this.client;
                JSONObject jSONObject = this.payload;
                d10.o(voiceSessionClient, "this$0");
                d10.o(jSONObject, "$obj");
                OverlayNotifier callbacks = (OverlayNotifier) voiceSessionClient.listener;
                if (callbacks != null) {
                    // A missing request_id reads as an empty string, which is then matched against
                    // the pending invite's requestId.
                    String requestId = jSONObject.optString("request_id");
                    d10.n(requestId, "optString(...)");
                    CompanionOverlayService service = callbacks.service;
                    GenericVisionEvent visionInvite = service.visionInvite;
                    // Only the invite that is still pending is cleared.
                    if (d10.e(visionInvite != null ? visionInvite.requestId : null, requestId)) {
                        // The invite, its shown flag and its answered flag are all reset before
                        // dismissVisionInvite is called, so that call runs with no pending invite
                        // left on the service.
                        service.visionInvite = null;
                        service.visionInviteShown = false;
                        service.visionInviteAnswered = false;
                        service.dismissVisionInvite(requestId);
                    }
                }
                return;
            }
            default: {
                VoiceSessionClient voiceSessionClient = this.client;
                JSONObject jSONObject = this.payload;
                d10.o(voiceSessionClient, "this$0");
                d10.o(jSONObject, "$obj");
                OverlayNotifier callbacks = (OverlayNotifier) voiceSessionClient.listener;
                if (callbacks != null) {
                    d10.n(jSONObject.optString("reason", "no_media_projection"), "optString(...)");
                    CompanionOverlayService service = callbacks.service;
                    String string = service.getString(R.string.generic_vision_screen_share_guide_speech);
                    d10.n(string, "getString(...)");
                    // The line is spoken under the fixed id screen-share-guide, so the reason in
                    // the payload does not change what is said.
                    service.speakLine(string, "screen-share-guide", true);
                }
                return;
            }
        }
    }
}
