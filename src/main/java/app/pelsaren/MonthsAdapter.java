package app.pelsaren;

/** The months of a CalendarPager; position 0 is the start month. */
public class MonthsAdapter {
    public CalendarMonth start;
}
