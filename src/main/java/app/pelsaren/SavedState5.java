package app.pelsaren;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Saved state that ParcelCreator3 rebuilds; it carries only the parent's state.
 */
public final class SavedState5 extends SavedStateBase {
    public static final Parcelable.Creator<SavedState5> CREATOR = new ParcelCreator3(0);
    public SavedState5(Parcelable parcelable) {
        super(parcelable);
    }

    public SavedState5(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
    }
}
