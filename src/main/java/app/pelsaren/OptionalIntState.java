/*
 * Saved view state that keeps an optional Integer alongside the superclass state.
 */
package app.pelsaren;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * Saved view state with an int that may be absent (null).
 */
public final class OptionalIntState extends View.BaseSavedState {
    public static final Parcelable.Creator<OptionalIntState> CREATOR = new ParcelCreator2(9);
    public Integer value;

    public OptionalIntState(Parcel parcel) {
        super(parcel);
    }

    public OptionalIntState(Parcelable superState) {
        super(superState);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        // writeValue writes a type tag first, so a null value is recorded as null instead of
        // failing.
        parcel.writeValue(this.value);
    }
}
