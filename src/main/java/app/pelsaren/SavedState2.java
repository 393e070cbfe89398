/*
 * Saved view state that pairs the parent's superState with a SparseArray of child Parcelables
 * keyed by int. Writing emits the count, then a key array, then a value array in matching order.
 * The parcel constructor reads them back in that same order.
 */
package app.pelsaren;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

public final class SavedState2 extends SavedStateBase {
    public static final Parcelable.Creator<SavedState2> CREATOR = new ParcelCreator3(2);
    public SparseArray savedStates;

    public SavedState2(Parcelable parcelable) {
        super(parcelable);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i2) {
        parcel.writeParcelable(this.superState, i2);
        SparseArray sparseArray = this.savedStates;
        // A null array is written as size 0, so it comes back as an empty array rather than null.
        int size = sparseArray != null ? sparseArray.size() : 0;
        parcel.writeInt(size);
        int[] iArr = new int[size];
        Parcelable[] parcelableArr = new Parcelable[size];
        for (int i3 = 0; i3 < size; i3++) {
            iArr[i3] = this.savedStates.keyAt(i3);
            // Each value must be Parcelable, or this cast fails.
            parcelableArr[i3] = (Parcelable) this.savedStates.valueAt(i3);
        }
        parcel.writeIntArray(iArr);
        parcel.writeParcelableArray(parcelableArr, i2);
    }

    public SavedState2(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        int readInt = parcel.readInt();
        int[] iArr = new int[readInt];
        parcel.readIntArray(iArr);
        Parcelable[] readParcelableArray = parcel.readParcelableArray(classLoader);
        this.savedStates = new SparseArray(readInt);
        for (int i2 = 0; i2 < readInt; i2++) {
            // append suits keys that arrive ascending, which the keyAt order used when writing
            // provides.
            this.savedStates.append(iArr[i2], readParcelableArray[i2]);
        }
    }
}
