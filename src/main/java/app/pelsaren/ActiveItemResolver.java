package app.pelsaren;

public final class ActiveItemResolver {
    public final WardrobePreviewController controller;

    public ActiveItemResolver(WardrobePreviewController wardrobePreviewController) {
        this.controller = wardrobePreviewController;
    }

    /**
     * Returns null when there is no pending frame, tryLoad fails, this resolver is not registered,
     * or no job is running. tryLoad runs before the ownership check, so it is attempted even when
     * no sink is returned.
     */
    public final DelayedStreamSink findTarget() {
        ChannelMessage pending = this.controller.pendingFrame;
        DelayedStreamSink result = null;
        if (pending == null) {
            return null;
        }
        if (this.controller.tryLoad(pending)) {
            RenderHostRouter router = RenderHostRouter.INSTANCE;
            CachedEntry state = RenderHostRouter.wardrobeState;
            // Only resolve a sink while this resolver is registered in the router state.
            if (state.value == this || state.owner == this) {
                PlayerController currentJob = this.controller.currentJob;
                if (currentJob != null) {
                    result = currentJob.getSink();
                }
            }
        }
        return result;
    }
}
