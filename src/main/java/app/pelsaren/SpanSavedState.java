package app.pelsaren;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A staggered grid's saved layout: anchor, span offsets, span lookup, layout flags and the
 * full-span items.
 */
public final class SpanSavedState implements Parcelable {
    public static final Parcelable.Creator<SpanSavedState> CREATOR = new ParcelCreator2(6);
    public int anchorPosition;
    public int visibleAnchorPosition;
    public int spanOffsetsSize;
    public int[] spanOffsets;
    public int spanLookupSize;
    public int[] spanLookup;
    public boolean reverseLayout;
    public boolean anchorLayoutFromEnd;
    public boolean lastLayoutRtl;
    public List fullSpanItems;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Same order ParcelCreator2 reads; each array only when its size is above 0.
        parcel.writeInt(this.anchorPosition);
        parcel.writeInt(this.visibleAnchorPosition);
        parcel.writeInt(this.spanOffsetsSize);
        if (this.spanOffsetsSize > 0) {
            parcel.writeIntArray(this.spanOffsets);
        }
        parcel.writeInt(this.spanLookupSize);
        if (this.spanLookupSize > 0) {
            parcel.writeIntArray(this.spanLookup);
        }
        parcel.writeInt(this.reverseLayout ? 1 : 0);
        parcel.writeInt(this.anchorLayoutFromEnd ? 1 : 0);
        parcel.writeInt(this.lastLayoutRtl ? 1 : 0);
        parcel.writeList(this.fullSpanItems);
    }
}
