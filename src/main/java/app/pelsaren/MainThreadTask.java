package app.pelsaren;

import java.util.List;

/**
 * Plays the director's decision for a cue on the main thread (kind 1): only while requestId is
 * still the director's current request and the decision is a "play" with a state; the state is
 * resolved and played through the director's resolver, holding for the decision's minimum delay.
 */
public final class MainThreadTask implements Runnable {
    public final long requestId;
    public final PlaybackDirector director;
    public final ContextResult plan;
    public final Object cue;
    public final int kind;

    public MainThreadTask(long requestId, PlaybackDirector director, ContextResult plan, Object cue, int kind) {
        this.requestId = requestId;
        this.director = director;
        this.plan = plan;
        this.cue = cue;
        this.kind = kind;
    }

    @Override
    public final void run() {
        PlaybackDirector d = this.director;
        ContextResult decision = this.plan;
        if (this.requestId != d.sequence.get() || decision == null) return;
        if (!"play".equals(decision.type) || decision.primary == null || decision.primary.trim().isEmpty()) return;
        long holdMs = Math.max(250L, Math.min(15000L, decision.minDelay));
        String returnState = decision.secondary == null || decision.secondary.trim().isEmpty() ? "idle_calm" : decision.secondary;
        List states = decision.stateList == null || decision.stateList.isEmpty() ? null : decision.stateList;
        ScopeContext intent = new ScopeContext(decision.primary, holdMs, returnState, UtteranceSource2.INDEPENDENT,
                UtteranceCategory.AMBIENT, Math.max(0, Math.min(100, decision.intensity)), decision.durable, null, states, 518);
        final long id = this.requestId;
        d.resolver.invoke(intent, new SingleArgCallback() {
            @Override
            public Object invoke(Object resolved) {
                // The request is done once its cue was played (or could not be).
                if (id == director.sequence.get()) director.inFlight.set(false);
                return Unit.INSTANCE;
            }
        });
    }
}
