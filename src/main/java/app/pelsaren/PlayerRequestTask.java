/*
 * Callback bound to a CompanionStreamPlayback, with kind choosing its action. Kind 0 returns the
 * playback's visual sink, creating and caching one from the app's animation factory on first use.
 * Kind 1 feeds a PLAY_REQUESTED event to the turn controller, and any other kind finishes the
 * stream with true. Each action does nothing once the playback is cancelled or no longer current.
 */
package app.pelsaren;

public final class PlayerRequestTask extends Lambda implements Finishable {
    public final int kind;
    public final CompanionStreamPlayback this$0;

    public PlayerRequestTask(CompanionStreamPlayback companionStreamPlayback, int kind) {
        super(0);
        this.kind = kind;
        this.this$0 = companionStreamPlayback;
    }

    public final void applyPlaybackAction() {
        switch (this.kind) {
            case 1:
                // The playback and default kinds check current and cancelled without taking the
                // playback lock.
                if (this.this$0.isCurrent() && !this.this$0.cancelled) {
                    this.this$0.turnController.feed(VoiceTurnEvent.PLAY_REQUESTED);
                }
                return;
            default:
                if (!this.this$0.cancelled && this.this$0.isCurrent()) {
                    this.this$0.finishStream(true);
                }
                return;
        }
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                CompanionStreamPlayback companionStreamPlayback = this.this$0;
                // The check and the lazy creation share one hold of the lock, so two calls through
                // this path cannot both create a sink.
                synchronized (companionStreamPlayback.lock) {
                    if (!companionStreamPlayback.isCurrent() || companionStreamPlayback.cancelled) {
                        // Returns null, not Unit, when the playback is stale or cancelled.
                        return null;
                    }
                    AudioSink audioSink = companionStreamPlayback.visual;
                    if (audioSink == null) {
                        audioSink = AppContainer.animationFactory.create(companionStreamPlayback.owner.tag);
                        companionStreamPlayback.visual = audioSink;
                    }
                    return audioSink;
                }
            case 1:
                applyPlaybackAction();
                return Unit.INSTANCE;
            default:
                applyPlaybackAction();
                return Unit.INSTANCE;
        }
    }
}
