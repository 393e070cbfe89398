/*
 * Runnable that starts a vertical translation animation on the layout's view d. Action 0 moves it
 * back to translation 0; any other action moves it up by its own height.
 */
package app.pelsaren;

import androidx.appcompat.widget.ActionBarOverlayLayout;

public final class OverlayAnimationTask implements Runnable {
    public final int action;
    public final ActionBarOverlayLayout layout;

    public OverlayAnimationTask(ActionBarOverlayLayout actionBarOverlayLayout, int action) {
        this.action = action;
        this.layout = actionBarOverlayLayout;
    }

    @Override
    public final void run() {
        int action = this.action;
        ActionBarOverlayLayout actionBarOverlayLayout = this.layout;
        switch (action) {
            case 0:
                // h is called before each new animation is started; the returned animator is
                // stored in w with listener x attached.
                actionBarOverlayLayout.h();
                actionBarOverlayLayout.w = actionBarOverlayLayout.d.animate().translationY(0.0f).setListener(actionBarOverlayLayout.x);
                break;
            default:
                actionBarOverlayLayout.h();
                // Negated height: a view 56 pixels tall is translated to -56, placing it fully
                // above its resting position.
                actionBarOverlayLayout.w = actionBarOverlayLayout.d.animate().translationY(-actionBarOverlayLayout.d.getHeight()).setListener(actionBarOverlayLayout.x);
                break;
        }
    }
}
