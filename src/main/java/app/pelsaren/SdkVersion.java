package app.pelsaren;

import android.os.Build;

/**
 * The device's API level.
 */
public final class SdkVersion {
    public static final int sdkInt = Build.VERSION.SDK_INT;

    private SdkVersion() {
    }
}
