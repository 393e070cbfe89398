package app.pelsaren;

import android.os.Build;

/** Platform feature checks by API level. */
public final class DeviceCompat {
    private DeviceCompat() {
    }

    /** Per-app locales are kept by the system's LocaleManager from API 33 on. */
    public static boolean isPlatformLocaleSupported() {
        return Build.VERSION.SDK_INT >= 33;
    }
}
