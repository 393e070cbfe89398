/*
 * Wraps a single epoch-millisecond point as a parcelable date rule.
 */
package app.pelsaren;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Date rule anchored at one point in time (epoch milliseconds).
 */
public final class PointDateRule implements DateRule {
    public static final Parcelable.Creator<PointDateRule> CREATOR = new ParcelCreator2(11);
    public final long point;

    public PointDateRule(long point) {
        this.point = point;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The parcel holds only this one long, so whatever reads it back gets the point and
        // nothing else.
        parcel.writeLong(this.point);
    }
}
