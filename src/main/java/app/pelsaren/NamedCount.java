/*
 * A parcelable pair of a name and a count. writeToParcel writes the name first and then the count,
 * so whatever reads it back must take them in that order; CREATOR is a ParcelCreator built with 2.
 */
package app.pelsaren;

import android.os.Parcel;
import android.os.Parcelable;

public final class NamedCount implements Parcelable {
    public static final Parcelable.Creator<NamedCount> CREATOR = new ParcelCreator(2);
    public String name;
    public int count;

    public NamedCount() {
    }

    public NamedCount(String name, int count) {
        this.name = name;
        this.count = count;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(count);
    }
}
