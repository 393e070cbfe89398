package app.pelsaren;

import android.os.Bundle;

/**
 * Arguments of the accessibility action ACTION_SET_SELECTION (selection start and end), read from the action's bundle.
 */
public class ActionSelectionHolder {
    public Bundle bundle;
}
