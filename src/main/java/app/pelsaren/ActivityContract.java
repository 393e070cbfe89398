/*
 * Holds one RequestPermission contract and hands createIntent, parseResult and
 * getSynchronousResult straight to it. None of these methods reads kind, so every instance behaves
 * the same.
 */
package app.pelsaren;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;

/**
 * Activity result contracts under the app's name; kind 0 is the runtime permission request
 * (ActivityResultContracts.RequestPermission: a permission name in, granted or not out).
 */
public final class ActivityContract extends ActivityResultContract<String, Boolean> {
    public final int kind;
    private final ActivityResultContracts.RequestPermission requestPermission = new ActivityResultContracts.RequestPermission();

    public ActivityContract(int kind) {
        this.kind = kind;
    }

    @Override
    public Intent createIntent(Context context, String input) {
        return this.requestPermission.createIntent(context, input);
    }

    @Override
    public Boolean parseResult(int resultCode, Intent intent) {
        return this.requestPermission.parseResult(resultCode, intent);
    }

    @Override
    public SynchronousResult<Boolean> getSynchronousResult(Context context, String input) {
        // A non-null synchronous result, as for an already granted permission, lets the launcher
        // answer without showing the system dialog.
        return this.requestPermission.getSynchronousResult(context, input);
    }
}
