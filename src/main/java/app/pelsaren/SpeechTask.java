/*
 * Runs one of two stages of a speech flow for PlaybackController, chosen by kind. A kind-1 task
 * reports a speech_start record to PlaybackDirectorClient, fetches the next directive and posts a
 * kind-0 task carrying it through postToMain. A kind-0 task acts on that directive: it falls back
 * to the idle motion intent, ignores it, or preloads resources and asks the controller to resolve
 * and play a speech intent. The request id that both stages carry ties a directive to the request
 * that asked for it.
 */
package app.pelsaren;

import android.content.Context;
import android.os.Handler;

import java.util.Collection;
import java.util.List;
import java.util.Set;

public final class SpeechTask extends r41 implements xq0 {
    public final int kind;
    public final Object payload;
    public final long requestId;
    public final String sessionId;
    public final PlaybackDirectorClient client;
    public final PlaybackController controller;

    public final void dispatch() {
        int i = this.kind;
        Object obj = this.payload;
        long j = this.requestId;
        String str = this.sessionId;
        PlaybackDirectorClient playbackDirectorClient = this.client;
        PlaybackController playbackController = this.controller;
        switch (i) {
            case 0:
                // When the ids differ, a newer request has replaced this one, so the late
                // directive is dropped without touching motion state.
                if (j == playbackController.requestId) {
                    ContextResult directive = (ContextResult) obj;
                    // With no directive, the controller returns to its idle motion intent.
                    if (directive == null) {
                        playbackController.motionState.i(playbackController.idleMotionIntent());
                        return;
                    }
                    if (!d10.e(directive.type, "play")) {
                        return;
                    }
                    String text = directive.primary;
                    if (yi2.Q0(text)) {
                        return;
                    }
                    Collection candidates = (Collection) directive.stateList;
                    // An empty stateList is replaced by the primary text and the fallback. For
                    // example, stateList [], primary "hi" and fallback "wave" give ["hi", "wave"].
                    // That one list is both preloaded and passed to resolveAndPlay.
                    List list = (List) (candidates.isEmpty() ? s21.n0(new String[]{text, directive.fallback}) : candidates);
                    Handler handler = PlaybackResources.mainHandler;
                    Context appContext = playbackController.appContext;
                    d10.n(appContext, "access$getAppContext$p(...)");
                    PlaybackResources.preload(appContext, list);
                    ScopeContext motionIntent = new ScopeContext(text, 15000L, null, UtteranceSource2.SPEECH, UtteranceCategory.SPEECH, 85, false, null, null, 1814);
                    String voice = directive.secondary;
                    // The voice becomes "idle_calm" when yi2.Q0 holds for it, and intensity goes
                    // through d10.w with bounds 0 and 100.
                    ScopeContext speechIntent = ScopeContext.copy(motionIntent, null, yi2.Q0(voice) ? "idle_calm" : voice, d10.w(directive.intensity, 0, 100), directive.durable, list, 623);
                    UiCallback uiCallback = new UiCallback(playbackController, playbackDirectorClient, str, directive, 0);
                    playbackController.resolveAndPlay(speechIntent, list, uiCallback);
                    return;
                }
                return;
            default:
                // The record is built from the controller's recent states, the payload set and the
                // current key of controllerState.
                ConsumptionRecord speechStartRecord = new ConsumptionRecord("speech_start", true, false, fv.Z1(playbackController.recentStates), (Set) obj,
                        ((ControllerState) playbackController.controllerState.b()).currentKey, null, null, null, null, null, null, null, null, null, null, 1047884);
                ContextResult nextDirective = PlaybackDirectorClient.fetchNextDirective(playbackDirectorClient, str, speechStartRecord);
                // The fetched directive is passed on with the same request id, so the kind-0 stage
                // can tell whether it is still current.
                playbackController.postToMain(new SpeechTask(j, playbackController, nextDirective, playbackDirectorClient, str));
                return;
        }
    }

    public SpeechTask(long requestId, PlaybackController controller, ContextResult directive, PlaybackDirectorClient client, String sessionId) {
        super(0);
        this.kind = 0;
        this.requestId = requestId;
        this.controller = controller;
        this.payload = directive;
        this.client = client;
        this.sessionId = sessionId;
    }

    public SpeechTask(PlaybackDirectorClient client, String sessionId, PlaybackController controller, Set states, long requestId) {
        super(0);
        this.kind = 1;
        this.client = client;
        this.sessionId = sessionId;
        this.controller = controller;
        this.payload = states;
        this.requestId = requestId;
    }

    @Override
    public final Object b() {
        switch (this.kind) {
            case 0:
                dispatch();
                return tq2.a;
            default:
                dispatch();
                return tq2.a;
        }
    }
}
