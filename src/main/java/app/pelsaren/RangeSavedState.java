/*
 * Parcels a range slider's bounds, thumb values, step size and focus flag on top of the view's
 * saved state. ParcelCreator2 (kind 13) is its creator.
 */
package app.pelsaren;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import java.util.ArrayList;

/**
 * Saved state of a range slider: bounds, thumb values, step size and whether it had focus.
 */
public final class RangeSavedState extends View.BaseSavedState {
    public static final Parcelable.Creator<RangeSavedState> CREATOR = new ParcelCreator2(13);
    public float valueFrom;
    public float valueTo;
    public ArrayList values;
    public float stepSize;
    public boolean focused;

    public RangeSavedState(Parcel parcel) {
        super(parcel);
    }

    public RangeSavedState(Parcelable superState) {
        super(superState);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The superclass state goes first, so the reading side must restore it before these
        // fields.
        super.writeToParcel(parcel, flags);
        parcel.writeFloat(this.valueFrom);
        parcel.writeFloat(this.valueTo);
        parcel.writeList(this.values);
        parcel.writeFloat(this.stepSize);
        // The focus flag is written as a one-element boolean array, so the reader must read an
        // array of that length.
        parcel.writeBooleanArray(new boolean[]{this.focused});
    }
}
