/*
 * Callback interface that is handed an Android Activity through onActivity.
 */
package app.pelsaren;

import android.app.Activity;

public interface ActivityListener {
    void onActivity(Activity activity);
}
