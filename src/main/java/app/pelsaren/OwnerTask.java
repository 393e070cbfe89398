package app.pelsaren;

/**
 * The render-host task of a wardrobe owner (kind 4): while that owner still holds the wardrobe,
 * it re-runs RenderHostRouter's host refresh for it.
 */
public final class OwnerTask implements Runnable {
    public final int kind;
    public final ActiveItemResolver owner;

    public OwnerTask(int kind, ActiveItemResolver owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (this.kind != 4) throw new IllegalStateException("unknown kind " + this.kind);
        if (RenderHostRouter.wardrobeOwner() == this.owner) {
            RenderHostRouter.refresh("wardrobe-owner-task");
        }
    }
}
