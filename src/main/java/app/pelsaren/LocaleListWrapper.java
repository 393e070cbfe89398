/*
 * Wraps a platform LocaleList behind LocaleListInterface and leaves emptiness, equality, hashing
 * and text form to the wrapped list.
 */
package app.pelsaren;

import android.os.LocaleList;

public final class LocaleListWrapper implements LocaleListInterface {
    public final LocaleList localeList;

    /** No locales. */
    public static final LocaleListWrapper EMPTY = new LocaleListWrapper(LocaleList.getEmptyLocaleList());

    public final boolean isEmpty() {
        return this.localeList.isEmpty();
    }

    /**
     * The argument is cast to LocaleList, so callers must pass one.
     */
    public LocaleListWrapper(Object obj) {
        this.localeList = (LocaleList) obj;
    }

    @Override
    public final Object getLocaleList() {
        return this.localeList;
    }

    @Override
    public final boolean equals(Object obj) {
        // Compares the underlying platform lists, so two wrappers around equal lists are equal;
        // obj must implement LocaleListInterface.
        return this.localeList.equals(((LocaleListInterface) obj).getLocaleList());
    }

    @Override
    public final int hashCode() {
        return this.localeList.hashCode();
    }

    @Override
    public final String toString() {
        return this.localeList.toString();
    }
}
