/*
 * Carries four ints through a Parcel, written first to fourth. The shared creator ParcelCreator2
 * (kind 14) has to read them back in that same order.
 */
package app.pelsaren;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Four ints that are parcelled in declaration order.
 */
public final class QuadValue implements Parcelable {
    public static final Parcelable.Creator<QuadValue> CREATOR = new ParcelCreator2(14);
    public final int first;
    public final int second;
    public final int third;
    public final int fourth;

    public QuadValue(int first, int second, int third, int fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Reordering these writes would swap the fields when the parcel is read back.
        parcel.writeInt(this.first);
        parcel.writeInt(this.second);
        parcel.writeInt(this.third);
        parcel.writeInt(this.fourth);
    }
}
