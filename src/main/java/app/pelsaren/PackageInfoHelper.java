/*
 * Fetches this app's own PackageInfo with no extra flags. It uses the PackageInfoFlags overload,
 * which exists from Android 13 (API 33). It throws NameNotFoundException when the lookup fails.
 */
package app.pelsaren;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public abstract class PackageInfoHelper {
    public static PackageInfo getInstalledPackageInfo(PackageManager pm,
                                                      Context context) throws PackageManager.NameNotFoundException {
        return pm.getPackageInfo(context.getPackageName(), PackageManager.PackageInfoFlags.of(0L));
    }
}
