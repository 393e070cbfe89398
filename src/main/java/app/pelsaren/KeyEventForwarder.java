package app.pelsaren;

import android.view.KeyEvent;

/**
 * Receives a key event to pass on to a window's own dispatch.
 */
public interface KeyEventForwarder {
    boolean superDispatchKeyEvent(KeyEvent event);
}
