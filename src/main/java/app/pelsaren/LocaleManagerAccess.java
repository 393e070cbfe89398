package app.pelsaren;

import android.app.LocaleManager;
import android.os.LocaleList;

/** Hands on to android.app.LocaleManager (API 33+); the manager is passed as the system service object. */
public final class LocaleManagerAccess {
    private LocaleManagerAccess() {
    }

    public static LocaleList getApplicationLocales(Object localeManager) {
        return ((LocaleManager) localeManager).getApplicationLocales();
    }

    public static void setApplicationLocales(Object localeManager, LocaleList locales) {
        ((LocaleManager) localeManager).setApplicationLocales(locales);
    }
}
