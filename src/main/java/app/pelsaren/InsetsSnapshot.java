package app.pelsaren;

/** Window insets as a view receives them; impl holds the platform insets. */
public final class InsetsSnapshot {
    public final InsetsHolder impl;

    public InsetsSnapshot(InsetsHolder impl) {
        this.impl = impl;
    }

    /** The top inset of the system bars, in pixels. */
    public int getTopInset() {
        return impl.getSystemBars().top;
    }
}
