/*
 * Rebuilds the saved entry from a Parcel and writes it back in the same field order, so the
 * constructor and writeToParcel must change together.
 */
package app.pelsaren;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Saved form of one back stack entry: its operations, the fragments they touch, its name and
 * index. Fields are parcelled in declaration order.
 */
public final class BackStackEntryState implements Parcelable {
    /**
     * The platform looks up CREATOR to unparcel this type.
     */
    public static final Parcelable.Creator<BackStackEntryState> CREATOR = new ParcelCreator(0);
    public final int[] ops;
    public final ArrayList fragmentWhos;
    public final String name;
    public final int index;
    public final boolean reorderingAllowed;

    public BackStackEntryState(Parcel parcel) {
        this.ops = parcel.createIntArray();
        this.fragmentWhos = parcel.createStringArrayList();
        this.name = parcel.readString();
        this.index = parcel.readInt();
        // The boolean travels as an int: 1 for true, 0 for false; any non-zero value reads back as
        // true.
        this.reorderingAllowed = parcel.readInt() != 0;
    }

    @Override
    public final int describeContents() {
        // 0: the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeIntArray(this.ops);
        parcel.writeStringList(this.fragmentWhos);
        parcel.writeString(this.name);
        parcel.writeInt(this.index);
        parcel.writeInt(this.reorderingAllowed ? 1 : 0);
    }
}
