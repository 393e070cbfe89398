/*
 * Singleton that returns the platform's version number for a given SDK extension id via
 * SdkExtensions.
 */
package app.pelsaren;

import android.os.ext.SdkExtensions;

public final class SdkExtensionHelper {
    public static final SdkExtensionHelper INSTANCE = new SdkExtensionHelper();

    public final int getExtensionVersion(int extension) {
        return SdkExtensions.getExtensionVersion(extension);
    }
}
