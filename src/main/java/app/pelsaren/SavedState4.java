package app.pelsaren;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Saved state that ParcelCreator3 rebuilds; it carries only the parent's state.
 */
public final class SavedState4 extends SavedStateBase {
    public static final Parcelable.Creator<SavedState4> CREATOR = new ParcelCreator3(5);
    public SavedState4(Parcelable parcelable) {
        super(parcelable);
    }

    public SavedState4(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
    }
}
