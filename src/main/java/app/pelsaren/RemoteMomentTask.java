/*
 * invoke copies the controller's play history and builds a game_event ConsumptionRecord carrying
 * it and activeStates. It then calls fetchNextDirective on this thread. A non-null decision is
 * posted to the controller's main handler as a TaskRunnable2 for its presenter, but only while the
 * controller is not released.
 */
package app.pelsaren;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;

/**
 * Sends a game moment to the frame-ocean director (IO thread) and hands its decision to the
 * controller's director loop on the main thread.
 */
public final class RemoteMomentTask implements Finishable {
    public final PlaybackDirectorClient client;
    public final String sessionId;
    public final PlaybackController controller;
    public final Set activeStates;
    public final PendingCall event;

    public RemoteMomentTask(PlaybackDirectorClient client, String sessionId, PlaybackController controller, Set activeStates, PendingCall event) {
        this.client = client;
        this.sessionId = sessionId;
        this.controller = controller;
        this.activeStates = activeStates;
        this.event = event;
    }

    @Override
    public final Object invoke() {
        ArrayList<String> played = new ArrayList<>();
        // The history is copied before the request, so later changes to it do not alter what is
        // sent.
        for (String state : this.controller.history) {
            played.add(state);
        }
        ConsumptionRecord record = new ConsumptionRecord("game_event", false, false, played, this.activeStates, null, null, null, null, null,
                Collections.emptyMap(), Collections.emptyMap(), null, null, null, null, 0);
        record.gameEvent = this.event;
        final ContextResult decision = PlaybackDirectorClient.fetchNextDirective(this.client, this.sessionId, record);
        // A null decision, or a controller released meanwhile, drops the result without any
        // callback.
        if (decision != null && !this.controller.released) {
            final Presenter presenter = this.controller.sequencer;
            // The presenter's activeToken is read here, when the decision arrives, not when the
            // posted runnable runs on the main thread.
            this.controller.mainHandler.post(new TaskRunnable2(presenter, presenter.activeToken, decision, 0));
        }
        return Unit.INSTANCE;
    }
}
