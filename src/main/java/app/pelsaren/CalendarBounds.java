package app.pelsaren;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The months a date picker may show, the month it opens on, the rule for valid dates and the first
 * day of the week.
 */
public final class CalendarBounds implements Parcelable {
    public static final Parcelable.Creator<CalendarBounds> CREATOR = new ParcelCreator2(10);
    public final CalendarMonth start;
    public final CalendarMonth end;
    public final DateRule rule;
    public final CalendarMonth openAt;
    public final int firstDayOfWeek;

    public CalendarBounds(CalendarMonth start, CalendarMonth end, DateRule rule, CalendarMonth openAt, int firstDayOfWeek) {
        this.start = start;
        this.end = end;
        this.rule = rule;
        this.openAt = openAt;
        this.firstDayOfWeek = firstDayOfWeek;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Read order in ParcelCreator2: start, end, open month, rule, first day of week.
        parcel.writeParcelable(this.start, 0);
        parcel.writeParcelable(this.end, 0);
        parcel.writeParcelable(this.openAt, 0);
        parcel.writeParcelable(this.rule, 0);
        parcel.writeInt(this.firstDayOfWeek);
    }
}
