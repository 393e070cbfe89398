package app.pelsaren;

import android.view.Window;

/** A toolbar standing in for an action bar: its holder and the window callback it reports to. */
public class WindowCallbackHost {
    public ToolbarHolder holder;
    public Window.Callback callback;
}
