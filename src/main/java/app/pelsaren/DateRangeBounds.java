/*
 * Holds an optional selected date as a Long, with NONE as the zero constant.
 */
package app.pelsaren;

import java.util.Calendar;

public final class DateRangeBounds {
    public static final int NONE = 0;
    public Long selectedDate;

    // The bounds of the range (January 1900 to December 2100) are computed but not kept.
    static {
        MonthInfo startMonth = MonthInfo.of(1900, 0);
        // Each bound goes through a fresh calendar from UtcCalendars and then a day copy before
        // its time in millis is read.
        Calendar startCalendar = UtcCalendars.calendarOf(null);
        startCalendar.setTimeInMillis(startMonth.timeInMillis);
        UtcCalendars.dayCopy(startCalendar).getTimeInMillis();
        MonthInfo endMonth = MonthInfo.of(2100, 11);
        Calendar endCalendar = UtcCalendars.calendarOf(null);
        endCalendar.setTimeInMillis(endMonth.timeInMillis);
        UtcCalendars.dayCopy(endCalendar).getTimeInMillis();
    }
}
