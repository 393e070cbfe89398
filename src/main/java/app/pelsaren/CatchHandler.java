/*
 * Saved view state holding one int. writeToParcel appends savedValue after the parent state, and
 * CREATOR (ParcelCreator2 kind 3) is the factory Android uses to rebuild it.
 */
package app.pelsaren;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * Saved view state carrying one int after the parent state.
 */
public final class CatchHandler extends View.BaseSavedState {
    public static final Parcelable.Creator<CatchHandler> CREATOR = new ParcelCreator2(3);
    public int savedValue;

    public CatchHandler(Parcel parcel) {
        super(parcel);
    }

    public CatchHandler(Parcelable superState) {
        super(superState);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        // This must stay after super's write, since it follows the parent state in the parcel.
        parcel.writeInt(this.savedValue);
    }
}
