package app.pelsaren;

import java.time.format.DateTimeFormatter;

/** Shared date formats. */
public final class DateFormats {
    /** Local date and time without zone, e.g. 2024-05-01T12:30:00. */
    public static final DateTimeFormatter formatter = DateTimeFormatter.ISO_LOCAL_DATE_TIME;

    private DateFormats() {
    }
}
