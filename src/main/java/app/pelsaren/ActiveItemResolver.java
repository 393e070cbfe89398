/*
 * Finds the sink of the owner's current playback job. It returns one only when the owner has a
 * pending frame, tryLoad accepts that frame, and this resolver is the value or fallback of the
 * router's wardrobe state; every other path returns null.
 */
package app.pelsaren;

public final class ActiveItemResolver {
    public final WardrobePreviewController owner;

    public ActiveItemResolver(WardrobePreviewController wardrobePreviewController) {
        this.owner = wardrobePreviewController;
    }

    public final DelayedStreamSink findTarget() {
        ActivationState pending = this.owner.pendingFrame;
        DelayedStreamSink result = null;
        if (pending == null) {
            return null;
        }
        if (this.owner.tryLoad(pending)) {
            RenderHostRouter router = RenderHostRouter.INSTANCE;
            CachedEntry state = RenderHostRouter.wardrobeState;
            // Only resolve a sink while this resolver is registered in the router state.
            if (state.value == this || state.fallback == this) {
                PlaybackEngine currentJob = this.owner.currentJob;
                if (currentJob != null) {
                    // The result also stays null when the owner has no current job.
                    result = currentJob.getSink();
                }
            }
        }
        return result;
    }
}
