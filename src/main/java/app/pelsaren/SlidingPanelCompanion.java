package app.pelsaren;

/** SlidingPanel's companion object (it holds no state). */
public final class SlidingPanelCompanion {
}
