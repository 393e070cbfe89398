/*
 * Immutable snapshot of a calendar: the current day, a day count, a vitality number and a list of
 * bean rewards. It has value equality, hashing and a readable dump.
 */
package app.pelsaren;

import java.util.ArrayList;
import java.util.List;

public final class CalendarState {
    public final List beanRewards;
    public final int days;
    public final int today;
    public final int vitality;

    /**
     * Parameters map in order to today, days and vitality, then the reward list. The list is
     * stored as given, so later changes to it show through this object and change its hash.
     */
    public CalendarState(int i, int i2, int i3, ArrayList arrayList) {
        this.today = i;
        this.days = i2;
        this.vitality = i3;
        this.beanRewards = arrayList;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CalendarState)) {
            return false;
        }
        CalendarState calendarState = (CalendarState) obj;
        return this.today == calendarState.today && this.days == calendarState.days && this.vitality == calendarState.vitality && Intrinsics.areEqual(this.beanRewards, calendarState.beanRewards);
    }

    @Override
    public final int hashCode() {
        // Folds today, days and vitality in that order with multiplier 31, then adds the list's
        // hash. Field order matters, and beanRewards must be non-null.
        return this.beanRewards.hashCode() + HashUtils.combineInt(this.vitality, HashUtils.combineInt(this.days, Integer.hashCode(this.today) * 31, 31), 31);
    }

    @Override
    public final String toString() {
        return "Calendar(today=" + this.today + ", days=" + this.days + ", vitality=" + this.vitality + ", beanRewards=" + this.beanRewards + ")";
    }
}
