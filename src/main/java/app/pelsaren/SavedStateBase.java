package app.pelsaren;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Base of the views' saved states: holds the parent's state, which subclasses write first and the
 * parcel constructor reads first. EMPTY_STATE stands for "no parent state".
 */
public abstract class SavedStateBase implements Parcelable {
    public static final SavedStateBase EMPTY_STATE = new AppFeature();
    public static final Parcelable.Creator<SavedStateBase> CREATOR = new ParcelCreator3(3);

    public final Parcelable superState;

    /** Only for EMPTY_STATE. */
    public SavedStateBase() {
        this.superState = null;
    }

    public SavedStateBase(Parcelable parcelable) {
        if (parcelable == null) {
            throw new IllegalArgumentException("superState must not be null");
        }
        // EMPTY_STATE as parent is stored as null, so it is not written into the parcel.
        this.superState = parcelable != EMPTY_STATE ? parcelable : null;
    }

    public SavedStateBase(Parcel parcel, ClassLoader classLoader) {
        Parcelable parcelable = parcel.readParcelable(classLoader);
        this.superState = parcelable != null ? parcelable : EMPTY_STATE;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(this.superState, flags);
    }
}
