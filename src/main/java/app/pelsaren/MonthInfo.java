package app.pelsaren;

import java.util.Calendar;

/**
 * One month of the date picker: its year, zero-based month and the UTC start of its first day.
 */
public final class MonthInfo {
    public final int year;
    public final int month;
    public final long timeInMillis;

    private MonthInfo(Calendar firstDay) {
        this.year = firstDay.get(Calendar.YEAR);
        this.month = firstDay.get(Calendar.MONTH);
        this.timeInMillis = firstDay.getTimeInMillis();
    }

    /** The month of the given year; month is zero-based as in Calendar. */
    public static MonthInfo of(int year, int month) {
        Calendar calendar = UtcCalendars.calendarOf(null);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        return new MonthInfo(UtcCalendars.dayCopy(calendar));
    }
}
