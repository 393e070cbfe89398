/*
 * Parcelable base state that carries an optional parent state in a, with the shared object b used
 * to mean "no parent state". Building from a parcelable turns b into null. Reading from a parcel
 * turns a null read into b. Writing stores a exactly as held.
 */
package app.pelsaren;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class q implements Parcelable {
    public static final p b = new p();
    public static final Parcelable.Creator<q> CREATOR = new p92(3);
    public final Parcelable a;

    public q() {
        this.a = null;
    }

    public q(Parcelable parcelable) {
        // Null is rejected. A caller with no parent state passes b, which is stored as null.
        if (parcelable == null) {
            throw new IllegalArgumentException("superState must not be null");
        }
        if (parcelable == b) {
            parcelable = null;
        }
        this.a = parcelable;
    }

    public q(Parcel parcel, ClassLoader classLoader) {
        Parcelable parcelable = parcel.readParcelable(classLoader);
        // A null read becomes b, so after writing a null a and reading it back, a holds b rather
        // than null.
        this.a = parcelable == null ? b : parcelable;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // a is written as held, so a null a is written as null.
        parcel.writeParcelable(this.a, i);
    }
}
