package app.pelsaren;

import android.icu.text.DateFormat;
import android.icu.text.DisplayContext;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * UTC calendars for the date picker: the picker keeps every date as a UTC day.
 */
public final class UtcCalendars {
    private UtcCalendars() {
    }

    /** A UTC calendar at the same instant as the given one, or cleared (the epoch) for null. */
    public static Calendar calendarOf(Calendar source) {
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        if (source == null) {
            utc.clear();
        } else {
            utc.setTimeInMillis(source.getTimeInMillis());
        }
        return utc;
    }

    /** A UTC calendar at the start (00:00) of the given calendar's UTC day. */
    public static Calendar dayCopy(Calendar source) {
        Calendar day = calendarOf(source);
        Calendar copy = calendarOf(null);
        copy.set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        return copy;
    }

    /** A UTC date format for the skeleton (e.g. "yMMMM") in locale, capitalised for standalone use. */
    public static DateFormat dateFormat(String skeleton, Locale locale) {
        DateFormat format = DateFormat.getInstanceForSkeleton(skeleton, locale);
        format.setTimeZone(android.icu.util.TimeZone.getTimeZone("UTC"));
        format.setContext(DisplayContext.CAPITALIZATION_FOR_STANDALONE);
        return format;
    }
}
