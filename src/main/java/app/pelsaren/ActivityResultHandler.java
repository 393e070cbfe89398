/*
 * Adapts the AndroidX activity-result callback to ResultCallback2, passing each delivered result
 * unchanged to accept.
 */
package app.pelsaren;

import androidx.activity.result.ActivityResultCallback;

/** An activity-result callback written as ResultCallback2.accept. */
@SuppressWarnings("rawtypes")
public interface ActivityResultHandler extends ResultCallback2, ActivityResultCallback {
    @Override
    default void onActivityResult(Object result) {
        accept(result);
    }
}
