/*
 * Saved view state that carries one boolean, enabled, after the parent state.
 */
package app.pelsaren;

import android.os.Parcel;
import android.os.Parcelable;

public final class SavedState3 extends SavedStateBase
{
    public static final Parcelable.Creator<SavedState3> CREATOR;
    public boolean enabled;
    
    static {
        CREATOR = new ParcelCreator3(9);
    }
    
    public SavedState3(final Parcel parcel, final ClassLoader classLoader) {
        super(parcel, classLoader);
        // Any stored int other than 1 reads as false; the flag is read after the base constructor,
        // matching writeToParcel's order.
        this.enabled = (parcel.readInt() == 1);
    }
    
    @Override
    public final void writeToParcel(final Parcel parcel, final int n) {
        parcel.writeParcelable(this.superState, n);
        parcel.writeInt((int)(this.enabled ? 1 : 0));
    }
    
    public SavedState3(final Parcelable parcelable) {
        super(parcelable);
    }
}
