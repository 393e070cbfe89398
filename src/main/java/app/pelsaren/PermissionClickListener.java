/*
 * Handles clicks on a system-permissions screen. The action number set at construction picks the
 * effect: going back, opening overlay permission settings, handling notification permission,
 * opening usage access settings, handling the microphone permission, or starting a projection
 * request. Every action outside 0 to 4 falls through to the projection request, and each branch
 * acts on the supplied activity and then returns.
 */
package app.pelsaren;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.lorlenix.pelsaren.ui.settings.SystemPermissionsActivity;

public final class PermissionClickListener implements View.OnClickListener {
    public final int action;
    public final SystemPermissionsActivity activity;

    public PermissionClickListener(SystemPermissionsActivity systemPermissionsActivity, int i) {
        this.action = i;
        this.activity = systemPermissionsActivity;
    }

    @Override
    public final void onClick(View view) {
        Log2 log2 = Log2.analyticsAnchor;
        int i = this.action;
        SystemPermissionsActivity systemPermissionsActivity = this.activity;
        switch (i) {
            case 0: {
                int state = SystemPermissionsActivity.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(systemPermissionsActivity, "this$0");
                // Goes through the dispatcher, so registered back callbacks get the press before
                // the activity's default back handling.
                systemPermissionsActivity.getOnBackPressedDispatcher().onBackPressed();
                return;
            }
            case 1: {
                int state = SystemPermissionsActivity.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(systemPermissionsActivity, "this$0");
                // Set on the activity before startActivity, marking that the overlay settings page
                // was opened from this screen.
                systemPermissionsActivity.awaitingOverlayResult = true;
                log2.trackPermissionSettingsOpened(systemPermissionsActivity, "overlay", "settings_system_permissions");
                // The package: URI points the overlay settings page at this app.
                systemPermissionsActivity.startActivity(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + systemPermissionsActivity.getPackageName())));
                return;
            }
            case 2: {
                int state = SystemPermissionsActivity.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(systemPermissionsActivity, "this$0");
                int sdkInt = Build.VERSION.SDK_INT;
                // On API 33 and above, a notification permission that is not yet granted
                // (checkSelfPermission not 0) is requested with request code 1. Otherwise, on
                // older releases or once the permission is granted, the app's notification
                // settings page opens.
                if (sdkInt >= 33 && ContextCompat.checkSelfPermission(systemPermissionsActivity, "android.permission.POST_NOTIFICATIONS") != 0) {
                    if (sdkInt >= 33) {
                        RecreateConstants.requestPermissions(systemPermissionsActivity, new String[]{"android.permission.POST_NOTIFICATIONS"}, 1);
                        return;
                    }
                    Intent intent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS");
                    intent.putExtra("android.provider.extra.APP_PACKAGE", systemPermissionsActivity.getPackageName());
                    systemPermissionsActivity.startActivity(intent);
                    return;
                }
                Intent intent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS");
                // The extra names this app's package, so settings shows this app's notification
                // page.
                intent.putExtra("android.provider.extra.APP_PACKAGE", systemPermissionsActivity.getPackageName());
                systemPermissionsActivity.startActivity(intent);
                return;
            }
            case 3: {
                int state = SystemPermissionsActivity.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(systemPermissionsActivity, "this$0");
                // Opens the general usage access list; no package is named in the intent.
                systemPermissionsActivity.startActivity(new Intent("android.settings.USAGE_ACCESS_SETTINGS"));
                return;
            }
            case 4: {
                int state = SystemPermissionsActivity.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(systemPermissionsActivity, "this$0");
                // If microphone access is already granted (0 is PERMISSION_GRANTED), the app
                // details page opens so the user can change it there. Otherwise the guide is
                // logged and the permission is requested with code 2.
                if (ContextCompat.checkSelfPermission(systemPermissionsActivity, "android.permission.RECORD_AUDIO") == 0) {
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.parse("package:" + systemPermissionsActivity.getPackageName()));
                    systemPermissionsActivity.startActivity(intent);
                    return;
                }
                log2.trackPermissionGuideShown(systemPermissionsActivity, "microphone", "settings_system_permissions");
                RecreateConstants.requestPermissions(systemPermissionsActivity, new String[]{"android.permission.RECORD_AUDIO"}, 2);
                return;
            }
            default: {
                int state = SystemPermissionsActivity.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(systemPermissionsActivity, "this$0");
                // The projection request receives a CallbackDispatcher3 built with selector 18 and
                // the activity.
                Log2.requestProjection(systemPermissionsActivity, new CallbackDispatcher3(18, systemPermissionsActivity));
                return;
            }
        }
    }
}
