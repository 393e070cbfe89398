package app.pelsaren;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Saved state that ParcelCreator3 rebuilds; it carries only the parent's state.
 */
public final class SavedState6 extends SavedStateBase {
    public static final Parcelable.Creator<SavedState6> CREATOR = new ParcelCreator3(4);
    public SavedState6(Parcelable parcelable) {
        super(parcelable);
    }

    public SavedState6(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
    }
}
