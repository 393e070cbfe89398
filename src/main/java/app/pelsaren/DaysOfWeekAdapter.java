/*
 * Supplies one narrow weekday label per column of a calendar header. Labels start from a chosen
 * first day and wrap past the calendar's highest weekday value. getItem and getView use the same
 * wrap arithmetic. getView sets DAY_OF_WEEK on the single shared Calendar before reading its
 * names, so each bind changes that calendar.
 */
package app.pelsaren;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorlenix.pelsaren.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * An Adapter that prints the days of the week.
 */
public final class DaysOfWeekAdapter extends BaseAdapter {

    public final Calendar calendar = UtcCalendars.calendarOf(null);
    /**
     * For a Gregorian calendar getMaximum(DAY_OF_WEEK) is 7, so getCount then returns 7.
     */
    public final int daysInWeek = calendar.getMaximum(Calendar.DAY_OF_WEEK);
    public final int firstDayOfWeek;

    public DaysOfWeekAdapter() {
        firstDayOfWeek = calendar.getFirstDayOfWeek();
    }

    public DaysOfWeekAdapter(int firstDayOfWeek) {
        this.firstDayOfWeek = firstDayOfWeek;
    }

    @Override
    public final Object getItem(int position) {
        if (position >= daysInWeek) {
            return null;
        }
        // Wraps the value into the range 1..daysInWeek. With firstDayOfWeek 2 (Monday) and 7 days,
        // position 6 gives 8, which becomes 1 (Sunday).
        int weekday = position + firstDayOfWeek;
        return weekday > daysInWeek ? weekday - daysInWeek : weekday;
    }

    @Override
    public final long getItemId(int position) {
        // Every item has id 0, so items have no stable identity.
        return 0;
    }

    @Override
    public final int getCount() {
        return daysInWeek;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        TextView tv = (TextView) convertView;
        if (tv == null) {
            tv = (TextView) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.mtrl_calendar_day_of_week, parent, false);
        }
        int weekday = position + firstDayOfWeek;
        int day = weekday > daysInWeek ? weekday - daysInWeek : weekday;
        calendar.set(Calendar.DAY_OF_WEEK, day);
        // The visible label uses the view's configuration locale, but the content description uses
        // Locale.getDefault(), so the two can come out in different languages.
        tv.setText(calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.NARROW_FORMAT,
                tv.getResources().getConfiguration().locale));
        tv.setContentDescription(String.format(parent.getContext().getString(R.string
                        .mtrl_picker_day_of_week_column_header),
                calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault())));
        return tv;
    }
}
