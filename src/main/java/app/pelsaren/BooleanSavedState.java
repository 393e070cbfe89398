/*
 * Saved view state that adds one checked flag to the parent state.
 */
package app.pelsaren;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public final class BooleanSavedState extends View.BaseSavedState {
    public static final Parcelable.Creator<BooleanSavedState> CREATOR;
    public boolean checked;

    public BooleanSavedState(Parcel parcel) {
        super(parcel);
    }

    public BooleanSavedState(Parcelable superState) {
        super(superState);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        // The flag is written after the parent state as a single byte, 1 or 0, so a reader must
        // take them in that order.
        parcel.writeByte((byte) (this.checked ? 1 : 0));
    }

    static {
        // CREATOR is a ParcelCreator2 of kind 2.
        ParcelCreator2 creatorAdapter = new ParcelCreator2(2);
        CREATOR = creatorAdapter;
    }
}
