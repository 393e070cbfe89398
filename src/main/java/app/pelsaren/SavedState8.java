package app.pelsaren;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Saved state that ParcelCreator3 rebuilds; it carries only the parent's state.
 */
public final class SavedState8 extends SavedStateBase {
    public static final Parcelable.Creator<SavedState8> CREATOR = new ParcelCreator3(8);
    public SavedState8(Parcelable parcelable) {
        super(parcelable);
    }

    public SavedState8(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
    }
}
