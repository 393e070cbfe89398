package app.pelsaren;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A full-span item of a staggered grid: its position, layout direction, whether a gap follows it,
 * and the gap of each span.
 */
public final class SpanItem implements Parcelable {
    public static final Parcelable.Creator<SpanItem> CREATOR = new ParcelCreator2(5);
    public int position;
    public int direction;
    public boolean hasGapAfter;
    public int[] gaps;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.position);
        parcel.writeInt(this.direction);
        parcel.writeInt(this.hasGapAfter ? 1 : 0);
        // The array follows its count only when there is at least one gap.
        int[] gaps = this.gaps;
        if (gaps == null || gaps.length <= 0) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(gaps.length);
            parcel.writeIntArray(gaps);
        }
    }
}
