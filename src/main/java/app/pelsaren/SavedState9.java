package app.pelsaren;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Saved state that ParcelCreator3 rebuilds; it carries only the parent's state.
 */
public final class SavedState9 extends SavedStateBase {
    public static final Parcelable.Creator<SavedState9> CREATOR = new ParcelCreator3(10);
    public SavedState9(Parcelable parcelable) {
        super(parcelable);
    }

    public SavedState9(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
    }
}
