/*
 * Thin static wrapper that turns a comma-separated language-tag string into a platform LocaleList.
 */
package app.pelsaren;

import android.os.LocaleList;

public abstract class LocaleListUtils {
    public static LocaleList forLanguageTags(String str) {
        LocaleList forLanguageTags;
        forLanguageTags = LocaleList.forLanguageTags(str);
        return forLanguageTags;
    }
}
