package app.pelsaren;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * kind picks the type: 0 jg, 1 kg, 2 fn0, 3 ln0, any other qn0. newArray must use the same
 * mapping.
 */
public final class ParcelCreator implements Parcelable.Creator {
    public final int kind;

    public ParcelCreator(int i) {
        this.kind = i;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (this.kind) {
            case 0:
                return new jg(parcel);
            case 1:
                return new kg(parcel);
            case 2:
                // Reads a string, then an int. The writer must use the same order.
                fn0 namedCount = new fn0();
                namedCount.a = parcel.readString();
                namedCount.b = parcel.readInt();
                return namedCount;
            case 3:
                ln0 parcelableState = new ln0();
                // These defaults are overwritten below. Fields are read in the order a to h and
                // must match the writer.
                parcelableState.e = null;
                parcelableState.f = new ArrayList();
                parcelableState.g = new ArrayList();
                parcelableState.a = parcel.createStringArrayList();
                parcelableState.b = parcel.createStringArrayList();
                parcelableState.c = parcel.createTypedArray(jg.CREATOR);
                parcelableState.d = parcel.readInt();
                parcelableState.e = parcel.readString();
                parcelableState.f = parcel.createStringArrayList();
                parcelableState.g = parcel.createTypedArrayList(kg.CREATOR);
                parcelableState.h = parcel.createTypedArrayList(fn0.CREATOR);
                return parcelableState;
            // Covers every kind other than 0 to 3.
            default:
                return new qn0(parcel);
        }
    }

    @Override
    public final Object[] newArray(int i) {
        switch (this.kind) {
            case 0:
                return new jg[i];
            case 1:
                return new kg[i];
            case 2:
                return new fn0[i];
            case 3:
                return new ln0[i];
            default:
                return new qn0[i];
        }
    }
}
