package app.pelsaren;

import android.view.ViewTreeObserver;

/**
 * A popup that keeps a global-layout listener on its anchor's view tree while it is shown;
 * AttachStateListener (kind 0) removes the listener when the anchor leaves the window.
 */
public abstract class LayoutWatcher {
    public ViewTreeObserver observer;
    public ViewTreeObserver.OnGlobalLayoutListener listener;
}
