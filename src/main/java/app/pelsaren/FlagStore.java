package app.pelsaren;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/** Per-package flags read from the installed app's info. */
public final class FlagStore {
    private FlagStore() {
    }

    /**
     * Whether the installed package declares itself a game (category GAME, or the older isGame
     * flag); null when the package isn't installed.
     */
    @SuppressWarnings("deprecation")
    public static Boolean flagFor(Context context, String packageName) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
            boolean game = (Build.VERSION.SDK_INT >= 26 && info.category == ApplicationInfo.CATEGORY_GAME)
                    || (info.flags & ApplicationInfo.FLAG_IS_GAME) != 0;
            return game;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
