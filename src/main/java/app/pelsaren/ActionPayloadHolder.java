package app.pelsaren;

import android.os.Bundle;

/**
 * Arguments of the accessibility action ACTION_SET_TEXT (the new text), read from the action's bundle.
 */
public class ActionPayloadHolder {
    public Bundle bundle;
}
