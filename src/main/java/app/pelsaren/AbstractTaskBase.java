package app.pelsaren;

import android.os.Bundle;

/**
 * Arguments of the accessibility action ACTION_SET_PROGRESS (the new progress value), read from the action's bundle.
 */
public class AbstractTaskBase {
    public Bundle bundle;
}
