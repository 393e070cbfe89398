package app.pelsaren;

/**
 * A list of locales that hands out the platform LocaleList it wraps.
 */
public interface LocaleListInterface {
    Object getLocaleList();
}
