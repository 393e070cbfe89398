/*
 * Each call of the activity-result contract goes straight to one shared RequestPermission
 * instance, so launching, the already-granted shortcut and result parsing all behave as that
 * library contract does.
 */
package app.pelsaren;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;

/**
 * The runtime-permission request contract (kind 0: one permission, result granted or not); hands
 * on to ActivityResultContracts.RequestPermission.
 */
public final class PermissionContract extends ActivityResultContract<String, Boolean> {
    public final int kind;
    private final ActivityResultContracts.RequestPermission delegate = new ActivityResultContracts.RequestPermission();

    public PermissionContract(int kind) {
        this.kind = kind;
    }

    @Override
    public Intent createIntent(Context context, String permission) {
        return delegate.createIntent(context, permission);
    }

    @Override
    public SynchronousResult<Boolean> getSynchronousResult(Context context, String permission) {
        // A non-null result means the permission is already granted, so the launcher returns true
        // at once without showing the system dialog.
        return delegate.getSynchronousResult(context, permission);
    }

    @Override
    public Boolean parseResult(int resultCode, Intent intent) {
        // A null intent or a result code other than OK yields false rather than null.
        return delegate.parseResult(resultCode, intent);
    }
}
