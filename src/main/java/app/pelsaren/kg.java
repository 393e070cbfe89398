package app.pelsaren;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Saved form of a back stack kept under a name: the fragments it holds and its entries. Fields
 * are parcelled in declaration order.
 */
public final class kg implements Parcelable {
    public static final Parcelable.Creator<kg> CREATOR = new ParcelCreator(1);
    public final ArrayList fragments;
    public final ArrayList transactions;

    public kg(Parcel parcel) {
        this.fragments = parcel.createStringArrayList();
        this.transactions = parcel.createTypedArrayList(BackStackEntryState.CREATOR);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeStringList(this.fragments);
        parcel.writeTypedList(this.transactions);
    }
}
