/*
 * Static helpers that read a Configuration's locale list, and set it from a LocaleListCompat by
 * unwrapping it to the platform LocaleList.
 */
package app.pelsaren;

import android.content.res.Configuration;
import android.os.LocaleList;

import androidx.core.os.LocaleListCompat;

public abstract class LocaleCompat {

    public static LocaleList getLocales(Configuration configuration) {
        return configuration.getLocales();
    }

    public static void setLocales(Configuration configuration, LocaleListCompat localeListCompat) {
        // The result of unwrap is cast to LocaleList, so the compat object must wrap a platform
        // list.
        configuration.setLocales((LocaleList) localeListCompat.unwrap());
    }
}
