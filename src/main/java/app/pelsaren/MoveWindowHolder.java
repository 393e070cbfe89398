package app.pelsaren;

import android.os.Bundle;

/**
 * Arguments of the accessibility action ACTION_MOVE_WINDOW (the new window position), read from the action's bundle.
 */
public class MoveWindowHolder {
    public Bundle bundle;
}
