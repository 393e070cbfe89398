/*
 * Runs one CompanionOverlayService action chosen by an integer code fixed at construction, so one
 * class can be posted as many different Runnables. Codes 0 to 17 map to specific service calls,
 * and any other value falls to syncState. Every branch returns straight after its call, so at most
 * one action runs per run().
 */
package app.pelsaren;

import com.lorlenix.pelsaren.overlay.CompanionOverlayService;

public final class OverlayActionRunnable implements Runnable {
    public final int action;
    public final CompanionOverlayService service;

    public OverlayActionRunnable(CompanionOverlayService service, int action) {
        this.action = action;
        this.service = service;
    }

    @Override
    public final void run() {
        int action = this.action;
        CompanionOverlayService service = this.service;
        // Several codes share a target: 0 and 13 run OverlayTasks, 1, 8, 9 and 16 refresh the
        // overlay, 2, 4 and 5 update the bubble, and 3 and 7 handle the dismiss timeout.
        switch (action) {
            case 0:
                OverlayTasks.run(service);
                return;
            case 1:
                service.refreshOverlay();
                return;
            case 2:
                service.updateBubble();
                return;
            case 3:
                CompanionOverlayService.handleDismissTimeout(service);
                return;
            case 4:
                service.updateBubble();
                return;
            case 5:
                service.updateBubble();
                return;
            case 6:
                {
                    // Conversation actions (codes 6, 15 and 17) are skipped when the service has
                    // no controller.
                    ConversationController controller = service.getConversationController();
                    if (controller != null) {
                        controller.resume();
                    }
                    return;
                }
            case 7:
                CompanionOverlayService.handleDismissTimeout(service);
                return;
            case 8:
                service.refreshOverlay();
                return;
            case 9:
                service.refreshOverlay();
                return;
            case 10:
                {
                    // Code 10 does nothing without a pending mini-game; the reference is cleared
                    // first, so a repeated run finds null and returns.
                    MiniGameRequest request = service.pendingMiniGame;
                    if (request != null) {
                        service.pendingMiniGame = null;
                        service.miniGameQueue.cancel(request);
                        SpeechController playbackManager = service.playbackManager;
                        if (playbackManager == null) {
                            // playbackManager must be initialised; if not, throwUninitialized
                            // raises an error after the request has already been dequeued but
                            // before speech is cancelled.
                            KotlinSupport.throwUninitialized("playbackManager");
                            throw null;
                        }
                        playbackManager.cancelSpeech(false);
                        // The same priority tag is released and its hold cleared before the queue
                        // resumes and the UI is updated.
                        service.releasePriority("mini-game-user-priority");
                        service.clearPriorityHold("mini-game-user-priority");
                        service.resumeQueue();
                        service.updateUi();
                    }
                    return;
                }
            case 11:
                service.hideBubble();
                return;
            case 12:
                service.showBubble();
                return;
            case 13:
                OverlayTasks.run(service);
                return;
            case 14:
                service.refreshIdleTimer();
                return;
            case 15:
                {
                    ConversationController controller = service.getConversationController();
                    if (controller != null) {
                        // Reports LOCAL_SPEECH_REJECTED with the same argument pattern that code
                        // 17 uses for SPEECH_STARTED.
                        ConversationController.reportEvent(controller, TurnEvent.LOCAL_SPEECH_REJECTED, 0L, 0L, null, 0L, false, 62);
                    }
                    return;
                }
            case 16:
                service.refreshOverlay();
                return;
            case 17:
                {
                    ConversationController controller = service.getConversationController();
                    if (controller != null) {
                        ConversationController.reportEvent(controller, TurnEvent.SPEECH_STARTED, 0L, 0L, null, 0L, false, 62);
                    }
                    return;
                }
            default:
                service.syncState();
                return;
        }
    }
}
