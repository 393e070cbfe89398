package app.pelsaren;

/**
 * A chatter turn's timeout: when it fires while the run and unit it was set for are still
 * current, the turn fails (waiting for a reply) or is settled as drained (waiting for playback).
 */
public final class TurnTimeoutAction implements Finishable {
    public final PlaybackController2 controller;
    public final long generation;
    public final long timerToken;
    public final boolean waitForReply;

    public TurnTimeoutAction(PlaybackController2 controller, long generation, long timerToken, boolean waitForReply) {
        this.controller = controller;
        this.generation = generation;
        this.timerToken = timerToken;
        this.waitForReply = waitForReply;
    }

    @Override
    public final Object invoke() {
        PlaybackController2 pc = this.controller;
        if (pc.runSequence == this.generation && pc.lastUnitTime == this.timerToken) {
            PlaybackController2.dispatch(pc, this.waitForReply ? PlaybackEvent.FAILED : PlaybackEvent.PLAYBACK_DRAINED,
                    this.timerToken, 0L, null, 0L, false, 60);
        }
        return Unit.INSTANCE;
    }
}
