/*
 * One Parcelable.Creator class serves five parcelable types, chosen by kind: 0
 * BackStackEntryState, 1 kg, 2 NamedCount, 3 ParcelableState, and any other value qn0.
 * createFromParcel and newArray switch on the same kind, so one instance builds and allocates the
 * same type.
 */
package app.pelsaren;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class ParcelCreator implements Parcelable.Creator {
    public final int kind;

    public ParcelCreator(int i) {
        this.kind = i;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (this.kind) {
            case 0:
                return new BackStackEntryState(parcel);
            case 1:
                return new kg(parcel);
            case 2:
                // Fields are read in the order written, name then count; a Parcel has no field
                // names, so the writer must use the same order.
                NamedCount namedCount = new NamedCount();
                namedCount.name = parcel.readString();
                namedCount.count = parcel.readInt();
                return namedCount;
            case 3:
                ParcelableState parcelableState = new ParcelableState();
                // These defaults are all overwritten by the reads below. The reads follow the
                // write order exactly, so moving any line breaks unparcelling of every later
                // field.
                parcelableState.title = null;
                parcelableState.labels = new ArrayList();
                parcelableState.records = new ArrayList();
                parcelableState.names = parcel.createStringArrayList();
                parcelableState.tags = parcel.createStringArrayList();
                // items is a typed array built with BackStackEntryState's own CREATOR, while
                // records and entries are typed lists built with kg's and NamedCount's.
                parcelableState.items = parcel.createTypedArray(BackStackEntryState.CREATOR);
                parcelableState.version = parcel.readInt();
                parcelableState.title = parcel.readString();
                parcelableState.labels = parcel.createStringArrayList();
                parcelableState.records = parcel.createTypedArrayList(kg.CREATOR);
                parcelableState.entries = parcel.createTypedArrayList(NamedCount.CREATOR);
                return parcelableState;
            // Any kind outside 0 to 3, negatives included, lands here.
            default:
                return new qn0(parcel);
        }
    }

    @Override
    public final Object[] newArray(int i) {
        switch (this.kind) {
            case 0:
                return new BackStackEntryState[i];
            case 1:
                return new kg[i];
            case 2:
                return new NamedCount[i];
            case 3:
                return new ParcelableState[i];
            default:
                return new qn0[i];
        }
    }
}
