package app.pelsaren;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A month-paging calendar: i0 is its list of months, Y the month shown. ScrollListenerAdapter
 * kind 0 updates Y and the month header while the list scrolls.
 */
public class CalendarPager {
    public RecyclerView i0;
    public CalendarMonth Y;
}
