/*
 * Relays events from a voice session client onto the overlay service's main-thread handler. Each
 * call wraps its work in a SessionBoundTask together with the service, the client and the client's
 * generation as read at call time. refresh also posts a plain OverlayTask ahead of its
 * session-bound task.
 */
package app.pelsaren;

import com.lorlenix.pelsaren.overlay.CompanionOverlayService;

import org.json.JSONObject;

public final class OverlayNotifier implements DefaultClickListener {
    public final VoiceSessionClient mode;
    public final CompanionOverlayService service;

    public OverlayNotifier(CompanionOverlayService companionOverlayService, VoiceSessionClient voiceSessionClient) {
        this.service = companionOverlayService;
        this.mode = voiceSessionClient;
    }

    public final void notifyJson(JSONObject jSONObject, boolean z) {
        CompanionOverlayService service = this.service;
        // The JSON and the flag are only packed into a CompanionEventHandler of kind 0; nothing is
        // done with them on the calling thread.
        CompanionEventHandler handler = new CompanionEventHandler(0, service, jSONObject, z);
        VoiceSessionClient mode = this.mode;
        int notificationId = CompanionOverlayService.NOTIFICATION_ID;
        // The generation is read before posting, so the task holds the value from call time even
        // if the client's generation changes before the task runs.
        int sessionId = mode.generation;
        service.mainHandler.post(new SessionBoundTask(service, mode, sessionId, handler));
    }

    public final void notifyState(boolean z, boolean z2) {
        CompanionOverlayService service = this.service;
        OverlayStateAction action = new OverlayStateAction(z, service, z2);
        VoiceSessionClient mode = this.mode;
        int notificationId = CompanionOverlayService.NOTIFICATION_ID;
        int sessionId = mode.generation;
        service.mainHandler.post(new SessionBoundTask(service, mode, sessionId, action));
    }

    public final void refresh() {
        CompanionOverlayService service = this.service;
        VoiceSessionClient mode = this.mode;
        // This task is posted first, so on the same handler it runs before the session-bound task
        // posted below.
        service.mainHandler.post(new OverlayTask(service, 29, mode));
        OverlayTask3 task = new OverlayTask3(service, 19);
        int sessionId = mode.generation;
        service.mainHandler.post(new SessionBoundTask(service, mode, sessionId, task));
    }
}
