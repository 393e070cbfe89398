package app.pelsaren;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel creator of q, the base saved state. Only the empty state itself is written through q
 * (its subclasses bring their own creators), so reading gives back q.b; a non-null super state in
 * the parcel means it was not written by q.
 */
public final class p92 implements Parcelable.ClassLoaderCreator<q> {
    /** Which creator this is; q uses kind 3. */
    public final int kind;

    public p92(int kind) {
        this.kind = kind;
    }

    @Override
    public final q createFromParcel(Parcel parcel, ClassLoader classLoader) {
        if (parcel.readParcelable(classLoader) != null) {
            throw new IllegalStateException("superState must be null");
        }
        return q.b;
    }

    @Override
    public final q createFromParcel(Parcel parcel) {
        return createFromParcel(parcel, null);
    }

    @Override
    public final q[] newArray(int size) {
        return new q[size];
    }
}
