/*
 * Carries one fragment's state through a Parcel. The constructor reads back fields in the same
 * order and with the same encodings that writeToParcel writes them. A field added to, removed from
 * or moved in only one of the two methods makes every later field read from the wrong place.
 * CREATOR builds instances through ParcelCreator kind 4.
 */
package app.pelsaren;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Saved form of one fragment: its class, identity, placement and flags, and its saved state.
 * Fields are parcelled in declaration order.
 */
public final class qn0 implements Parcelable {
    public static final Parcelable.Creator<qn0> CREATOR = new ParcelCreator(4);
    public final String className;
    public final String who;
    public final boolean fromLayout;
    public final int fragmentId;
    public final int containerId;
    public final String tag;
    public final boolean retainInstance;
    public final boolean removing;
    public final boolean detached;
    public final boolean hidden;
    public final int maxLifecycleState;
    public final Bundle savedState;

    public qn0(Parcel parcel) {
        this.className = parcel.readString();
        this.who = parcel.readString();
        // Booleans travel as ints, 1 for true and 0 for false, and any nonzero value reads back as
        // true.
        this.fromLayout = parcel.readInt() != 0;
        this.fragmentId = parcel.readInt();
        this.containerId = parcel.readInt();
        this.tag = parcel.readString();
        this.retainInstance = parcel.readInt() != 0;
        this.removing = parcel.readInt() != 0;
        this.detached = parcel.readInt() != 0;
        this.hidden = parcel.readInt() != 0;
        this.maxLifecycleState = parcel.readInt();
        // The bundle is given this class's loader so that the Parcelable values inside it can
        // later be unparcelled with the app's classes.
        this.savedState = parcel.readBundle(qn0.class.getClassLoader());
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.className);
        parcel.writeString(this.who);
        parcel.writeInt(this.fromLayout ? 1 : 0);
        parcel.writeInt(this.fragmentId);
        parcel.writeInt(this.containerId);
        parcel.writeString(this.tag);
        parcel.writeInt(this.retainInstance ? 1 : 0);
        parcel.writeInt(this.removing ? 1 : 0);
        parcel.writeInt(this.detached ? 1 : 0);
        parcel.writeInt(this.hidden ? 1 : 0);
        parcel.writeInt(this.maxLifecycleState);
        parcel.writeBundle(this.savedState);
    }
}
