package app.pelsaren;

import androidx.activity.result.ActivityResultCallback;

/**
 * Callback that takes one untyped value and returns nothing; as an ActivityResultCallback it
 * hands the result to accept.
 */
public interface ResultCallback2 extends ActivityResultCallback {
    void accept(Object paramObject);

    @Override
    default void onActivityResult(Object result) {
        accept(result);
    }
}
