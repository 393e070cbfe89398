/*
 * Static pass-throughs that forward a search request with its SearchEvent, and a typed action-mode
 * start, to a Window.Callback. Each is kept in its own method by @DoNotInline.
 */
package app.pelsaren;

import android.view.ActionMode;
import android.view.SearchEvent;
import android.view.Window;

import androidx.annotation.DoNotInline;

public abstract class WindowCallbackUtils {
    @DoNotInline
    public static boolean dispatchSearchRequested(Window.Callback callback, SearchEvent searchEvent) {
        return callback.onSearchRequested(searchEvent);
    }

    @DoNotInline
    public static ActionMode startActionModeFromWindow(Window.Callback callback, ActionMode.Callback callback1, int type) {
        return callback.onWindowStartingActionMode(callback1, type);
    }
}
