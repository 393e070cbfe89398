package app.pelsaren;

import android.view.View;

/**
 * Callbacks for the overlay being shown, being hidden and having its view ready.
 */
public interface OverlayListener {

    void onShow();

    void onHide();

    void onViewReady(View view);
}
