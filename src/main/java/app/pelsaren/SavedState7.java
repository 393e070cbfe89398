package app.pelsaren;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Saved state with two ints and a nested parcelable; ParcelCreator3 reads them after the parent's
 * state in the order first, second, parcelable.
 */
public final class SavedState7 extends SavedStateBase {
    public static final Parcelable.Creator<SavedState7> CREATOR = new ParcelCreator3(6);
    public int first;
    public int second;
    public Parcelable parcelable;

    public SavedState7(Parcelable parcelable) {
        super(parcelable);
    }

    public SavedState7(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(this.superState, flags);
        parcel.writeInt(this.first);
        parcel.writeInt(this.second);
        parcel.writeParcelable(this.parcelable, flags);
    }
}
