/*
 * Parcelable view state that holds a selected index and an expanded flag on top of the parent
 * state.
 */
package app.pelsaren;

import android.os.Parcel;
import android.os.Parcelable;

public final class SavedState extends SavedStateBase {
    public static final Creator<SavedState> CREATOR =
            new ParcelCreator3(1);
    public int selectedIndex;
    public boolean expanded;

    public SavedState(Parcelable parcelable) {
        super(parcelable);
    }

    /**
     * Reads in the same order writeToParcel writes: the superstate via the base, then the index,
     * then expanded as an int where any nonzero value means true.
     */
    public SavedState(Parcel parcel, ClassLoader loader) {
        super(parcel, loader);
        this.selectedIndex = parcel.readInt();
        this.expanded = parcel.readInt() != 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(this.superState, flags);
        parcel.writeInt(this.selectedIndex);
        parcel.writeInt(this.expanded ? 1 : 0);
    }
}
