/*
 * Carries saved state through a Parcel. writeToParcel writes string lists, a typed array, an int,
 * a string and typed lists in one fixed order. The reader must take the fields back in exactly
 * that order.
 */
package app.pelsaren;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class ParcelableState implements Parcelable {
    /**
     * Built with selector 3 of the shared ParcelCreator, which does the reading back.
     */
    public static final Parcelable.Creator<ParcelableState> CREATOR = new ParcelCreator(3);
    public ArrayList names;
    public ArrayList tags;
    public BackStackEntryState[] items;
    public int version;
    public String title;
    public ArrayList labels;
    public ArrayList records;
    public ArrayList entries;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeStringList(this.names);
        parcel.writeStringList(this.tags);
        parcel.writeTypedArray(this.items, i);
        parcel.writeInt(this.version);
        parcel.writeString(this.title);
        parcel.writeStringList(this.labels);
        parcel.writeTypedList(this.records);
        parcel.writeTypedList(this.entries);
    }
}
