/*
 * Button handler on the hot games screen that sends the user to a system settings page: action 0
 * opens the overlay permission page for this package, and any other value opens usage access
 * settings. Before launching, it flags the fragment that a settings permission is pending and
 * records the opening with a permission kind and a source tag. It starts the page through the
 * fragment's own launchers, so the fragment receives the result when the user returns.
 */
package app.pelsaren;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lorlenix.pelsaren.ui.games.HotMobileGamesFragment;

// 0：打开悬浮窗权限设置页；其他：打开使用情况访问权限设置页
public final class HotGamesPermissionAction extends LambdaBase implements ButtonClickHandler {

    public final int action;
    public final HotMobileGamesFragment fragment;
    public final Context context;

    // 构造
    public HotGamesPermissionAction(HotMobileGamesFragment hotMobileGamesFragment, Context context, int i2) {

        super(0);
        this.action = i2;
        this.fragment = hotMobileGamesFragment;
        this.context = context;
    }

    @Override

    public final Object invoke() {
        Placeholder2 placeholder2 = Placeholder2.INSTANCE;
        // Both branches call the same method, which itself switches on action.
        switch (this.action) {
            case 0:
                openPermissionSettings();
                return placeholder2;
            default:
                openPermissionSettings();
                return placeholder2;
        }

    }

    public final void openPermissionSettings() {

        PelsaRenCore core = PelsaRenCore.INSTANCE;
        final Context context = this.context;
        final HotMobileGamesFragment fragment = this.fragment;
        switch (this.action) {
            case 0: {
                // Set before the page is launched, so the flag is already true when the fragment's
                // launcher result arrives.
                fragment.pendingSettingsPermissionType = true;
                core.trackPermissionSettingsOpened(context, "overlay", "hot_games_screen_share_onboarding");
                // The package URI makes the overlay page open on this app's own entry; the usage
                // access page is opened without a URI.
                Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + context.getPackageName()));
                fragment.permissionLauncher.launch(intent);
                return;
            }
            default: {
                fragment.pendingSettingsPermissionType = true;
                core.trackPermissionSettingsOpened(context, "usage", "hot_games_screen_share_onboarding");
                Intent usageIntent = new Intent("android.settings.USAGE_ACCESS_SETTINGS");
                // Usage access goes through settingsLauncher, while the overlay case uses
                // permissionLauncher.
                fragment.settingsLauncher.launch(usageIntent);
                return;
            }
        }
    }
}
