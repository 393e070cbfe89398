/*
 * One RecyclerView scroll listener serving two screens, chosen by which constructor is used. For
 * the calendar (kind 0), scrolling works out the month in view, stores it on the pager and writes
 * its label on the button, and the label is announced for accessibility once scrolling stops. For
 * the life feed (any other kind), each scroll updates the fragment's alpha and can start loading
 * the next page near the end of the list.
 */
package app.pelsaren;

import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.lorlenix.pelsaren.ui.lifefeed.LifeFeedFragment;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class ScrollListenerAdapter extends RecyclerView.OnScrollListener {
    /**
     * 0 selects calendar behavior. Both switches treat any other value as the feed.
     */
    public final int kind;
    /**
     * The Object fields hold different types per kind, so the casts below must match the
     * constructor that set them.
     */
    public final Object target;
    public final Object view;
    public final Object owner;
    public ScrollListenerAdapter(LifeFeedFragment fragment, LinearLayoutManager layoutManager, ConcatAdapter adapter) {
        kind = 1;
        this.owner = fragment;
        this.view = layoutManager;
        this.target = adapter;
    }

    public ScrollListenerAdapter(CalendarPager target, MonthsAdapter owner, MaterialButton view) {
        this.kind = 0;
        this.target = target;
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        switch (this.kind) {
            case 0:
                // newState 0 is RecyclerView's idle state, so the month label is announced only
                // after scrolling settles.
                if (newState == 0) {
                    recyclerView.announceForAccessibility(((MaterialButton) this.view).getText());
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        switch (this.kind) {
            case 0:
                int firstVisiblePosition;
                // When scrolling backward (negative dx), the first visible item decides the month.
                // Otherwise the last visible item does, so the month coming into view wins.
                if (dx < 0) {
                    firstVisiblePosition = ((LinearLayoutManager) ((CalendarPager)this.target).i0.getLayoutManager()).findFirstVisibleItemPosition();
                } else {
                    firstVisiblePosition = ((LinearLayoutManager) ((CalendarPager)this.target).i0.getLayoutManager()).findLastVisibleItemPosition();
                }
                // The adapter position is a month offset from the adapter's start, and Calendar
                // field 2 is MONTH. For example, a January start at position 3 gives April.
                Calendar current = UtcCalendars.dayCopy(((MonthsAdapter)this.owner).start.firstOfMonth);
                current.add(2, firstVisiblePosition);
                ((CalendarPager)this.target).Y = new CalendarMonth(current);
                Calendar monthCalendar = UtcCalendars.dayCopy(((MonthsAdapter)this.owner).start.firstOfMonth);
                monthCalendar.add(2, firstVisiblePosition);
                // Field 5 is DAY_OF_MONTH. Setting it to 1 pins the calendar to the first of the
                // month before it is formatted.
                monthCalendar.set(5, 1);
                Calendar monthStart = UtcCalendars.dayCopy(monthCalendar);
                int month = monthStart.get(2);
                int year = monthStart.get(1);
                int daysInWeek = monthStart.getMaximum(7);
                int maxDaysInMonth = monthStart.getActualMaximum(5);
                long millis = monthStart.getTimeInMillis();
                // The label uses the "yMMMM" pattern in the device's default locale.
                String monthYear = UtcCalendars.dateFormat("yMMMM", Locale.getDefault()).format(new Date(monthStart.getTimeInMillis()));
                ((MaterialButton) this.view).setText(monthYear);
                return;
            default:
                LifeFeedFragment fragment = (LifeFeedFragment) this.owner;
                fragment.updateScrollAlpha();
                // Load the next page once the list is scrolled close to its end.
                if (fragment.refreshPending && dy > 0 && !fragment.loading && fragment.pageCursor != null) {
                    int lastVisibleItem = ((LinearLayoutManager) this.view).findLastVisibleItemPosition();
                    // The threshold is three items from the end. With 20 items in total, loading
                    // starts once the last visible position reaches 17.
                    if (lastVisibleItem >= ((ConcatAdapter) this.target).getItemCount() - 3) {
                        fragment.loadFeed(false);
                    }
                }
                return;
        }

    }
}
