/*
 * No-argument action that sends the user from the home screen to a system permission settings
 * page. It records an analytics event first. The variant picks the page and the flags set on the
 * fragment. Each flag tells the fragment which result it is waiting for when its activity launcher
 * returns.
 */
package app.pelsaren;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.lorlenix.pelsaren.ui.home.HomeFragment;

public final class HomeOnboardingAction extends LambdaBase implements Finishable {
    public final int variant;
    public final HomeFragment fragment;
    public final Context context;

    public HomeOnboardingAction(HomeFragment homeFragment, Context context, int i) {
        super(0);
        this.variant = i;
        this.fragment = homeFragment;
        this.context = context;
    }

    /**
     * Variant 0 opens overlay settings for the screen-share onboarding. Variant 1 opens
     * usage-access settings for the same onboarding. Any other value opens overlay settings from
     * the home capability entry.
     */
    public final void openPermissionSettings() {
        PelsaRenCore analyticsAnchor = PelsaRenCore.analyticsAnchor;

        int i = this.variant;
        Context context = this.context;
        HomeFragment homeFragment = this.fragment;
        String str = "screen_share_onboarding";
        switch (i) {
            case 0:
                // Both onboarding variants set voiceCallPending. Only the overlay paths set
                // awaitingOverlayResult.
                homeFragment.voiceCallPending = true;
                homeFragment.awaitingOverlayResult = true;
                analyticsAnchor.trackPermissionSettingsOpened(context, "overlay", str);
                // The "package:" URI opens the overlay permission page for this app rather than
                // the full app list.
                Intent overlayIntent = new Intent(
                        Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + context.getPackageName())
                );
                homeFragment.overlayLauncher.launch(overlayIntent);
                break;
            case 1:
                homeFragment.voiceCallPending = true;
                analyticsAnchor.trackPermissionSettingsOpened(context, "usage", str);
                Intent usageIntent = new Intent("android.settings.USAGE_ACCESS_SETTINGS");
                homeFragment.usageAccessLauncher.launch(usageIntent);
                return;
            default:
                homeFragment.awaitingOverlayResult = true;
                analyticsAnchor.trackPermissionSettingsOpened(context, "overlay", "home_capability");
                Intent intent2 = new Intent(
                        Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + context.getPackageName())
                );
                homeFragment.overlayLauncher.launch(intent2);
        }

    }

    @Override
    public final Object invoke() {
        Placeholder2 unit = Placeholder2.INSTANCE;
        switch (this.variant) {
            case 0:
                openPermissionSettings();
                return unit;
            case 1:
                openPermissionSettings();
                return unit;
            default:
                openPermissionSettings();
                return unit;
        }
    }
}
