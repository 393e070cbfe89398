/*
 * Contract for a host that accepts a window callback and a window title.
 */
package app.pelsaren;

import android.view.Window;

public interface WindowHost {
    void setWindowCallback(Window.Callback callback);

    void setWindowTitle(CharSequence charSequence);
}
