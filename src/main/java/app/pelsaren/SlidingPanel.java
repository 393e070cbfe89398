package app.pelsaren;

import android.view.View;

/** A panel that slides in and out vertically; panelView is the view that moves. */
public final class SlidingPanel {
    public static final SlidingPanelCompanion Companion = new SlidingPanelCompanion();

    public final View panelView;

    public SlidingPanel(View panelView) {
        this.panelView = panelView;
    }
}
