package app.pelsaren;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A linear list's saved scroll position: the anchor item, its offset and whether it was measured
 * from the end.
 */
public final class PositionSavedState implements Parcelable {
    public static final Parcelable.Creator<PositionSavedState> CREATOR = new ParcelCreator2(4);
    public int position;
    public int offset;
    public boolean fromEnd;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Same order ParcelCreator2 reads; the flag as an int 1 or 0.
        parcel.writeInt(this.position);
        parcel.writeInt(this.offset);
        parcel.writeInt(this.fromEnd ? 1 : 0);
    }
}
