/*
 * Gives empty default bodies for onViewReady and onHide, so subclasses override only what they
 * need.
 */
package app.pelsaren;

import android.view.View;

public abstract class ViewCallbackAdapter implements OverlayListener {
    @Override
    public void onViewReady(View contentView) {
    }

    @Override
    public void onHide() {
    }
}
