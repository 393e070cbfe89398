/*
 * Runnable that acts on an AutoEvent for the overlay service, chosen by index. Index 0 starts a
 * session with the event's script id and game name. Any other index passes the script id to the
 * service's speech controller through speakScriptDefault.
 */
package app.pelsaren;

import com.lorlenix.pelsaren.overlay.CompanionOverlayService;

public final class OverlayEventRunnable implements Runnable {
    public final CompanionOverlayService service;
    public final AutoEvent event;
    public final int index;

    public OverlayEventRunnable(CompanionOverlayService companionOverlayService, AutoEvent autoEvent, int i) {
        this.index = i;
        this.service = companionOverlayService;
        this.event = autoEvent;
    }

    @Override
    public final void run() {
        int objectNameFor = this.index;
        AutoEvent autoEvent = this.event;
        CompanionOverlayService companionOverlayService = this.service;
        switch (objectNameFor) {
            case 0:
                int i = CompanionOverlayService.SERVICE_FLAG;
                d10.o(companionOverlayService, "this$0");
                d10.o(autoEvent, "$event");
                String name = autoEvent.game.name;
                companionOverlayService.startSession(autoEvent.scriptId, name);
                return;
            default:
                int i2 = CompanionOverlayService.SERVICE_FLAG;
                d10.o(companionOverlayService, "this$0");
                d10.o(autoEvent, "$event");
                SpeechController speechController = companionOverlayService.playbackManager;
                // When playbackManager is null, this branch ends in an exception rather than
                // skipping speech.
                if (speechController != null) {
                    speechController.speakScriptDefault(autoEvent.scriptId);
                    return;
                } else {
                    d10.v0("playbackManager");
                    throw null;
                }
        }
    }
}
