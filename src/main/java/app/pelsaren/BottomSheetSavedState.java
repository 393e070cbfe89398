/*
 * Holds a snapshot of a BottomSheetBehavior's state, peek height and three flags so they survive
 * view state saving. One constructor copies them from a live behavior and the other restores them
 * from a Parcel. writeToParcel writes them in the order that constructor reads them back.
 */
package app.pelsaren;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class BottomSheetSavedState extends q {

    public static final Parcelable.Creator<BottomSheetSavedState> CREATOR = new ParcelCreator3(7);

    public final int peekHeight;

    public final boolean hideable;

    public final boolean fitToContents;

    public final boolean skipCollapsed;

    public final int state;

    /**
     * After the super call, fields are read as state, peekHeight, fitToContents, hideable,
     * skipCollapsed, and this order must match writeToParcel.
     */
    public BottomSheetSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        this.state = parcel.readInt();
        this.peekHeight = parcel.readInt();
        // Flags are stored as ints, and only 1 reads back as true.
        this.fitToContents = parcel.readInt() == 1;
        this.hideable = parcel.readInt() == 1;
        this.skipCollapsed = parcel.readInt() == 1;
    }

    public BottomSheetSavedState(AbsSavedState absSavedState, BottomSheetBehavior bottomSheetBehavior) {
        super(absSavedState);
        this.state = bottomSheetBehavior.getState();
        this.peekHeight = bottomSheetBehavior.getPeekHeight();
        this.fitToContents = bottomSheetBehavior.isFitToContents();
        this.hideable = bottomSheetBehavior.isHideable();
        this.skipCollapsed = bottomSheetBehavior.getSkipCollapsed();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(this.a, i);
        parcel.writeInt(this.state);
        parcel.writeInt(this.peekHeight);
        parcel.writeInt(this.fitToContents ? 1 : 0);
        parcel.writeInt(this.hideable ? 1 : 0);
        parcel.writeInt(this.skipCollapsed ? 1 : 0);
    }
}
