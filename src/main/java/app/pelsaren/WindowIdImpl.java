package app.pelsaren;

import android.view.View;
import android.view.WindowId;

/**
 * The window of a view, taken when an animator is created, so that pausing and resuming a scene
 * only touches the animators of its own window.
 */
public final class WindowIdImpl implements WindowIdHolder {
    public final WindowId windowId;

    public WindowIdImpl(View view) {
        this.windowId = view.getWindowId();
    }

    @Override
    public boolean equals(Object other) {
        return (other instanceof WindowIdImpl) && ((WindowIdImpl) other).windowId.equals(this.windowId);
    }

    @Override
    public int hashCode() {
        return this.windowId.hashCode();
    }
}
