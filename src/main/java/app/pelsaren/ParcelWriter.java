/*
 * Tagged Parcel access over a region from start to end, where each field is a header of two ints,
 * size then id, followed by its data. The stored size counts from the header start, so it includes
 * the header's 8 bytes. beginField back-patches the previous field's size when the next one
 * starts, and seekToField hops header to header from cursor. Child writers share the three caches
 * and indent the prefix by two more spaces.
 */
package app.pelsaren;

import android.os.Parcel;
import android.util.SparseIntArray;

public final class ParcelWriter extends ParcelStore {

    public final Parcel parcel;

    public final int start;

    public final int end;

    public int cursor;

    public final String prefix;

    public final SparseIntArray fieldPositions = new SparseIntArray();

    /**
     * -1 means no field has started yet, so beginField skips the back-patch.
     */
    public int currentField = -1;

    /**
     * Id of the header most recently read by seekToField; -1 before any read.
     */
    public int nextFieldId = -1;

    public ParcelWriter(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new CacheMap(), new CacheMap(), new CacheMap());
    }

    public ParcelWriter(Parcel parcel, int i, int i2, String str, CacheMap cacheMap, CacheMap cacheMap2, CacheMap cacheMap3) {
        super(cacheMap, cacheMap2, cacheMap3);
        this.parcel = parcel;
        this.start = i;
        this.end = i2;
        this.cursor = i;
        this.prefix = str;
    }

    @Override
    public final ParcelWriter newChild() {
        Parcel parcel = this.parcel;
        int dataPosition = parcel.dataPosition();
        int i = this.cursor;
        // A child starts at the current parcel position and ends at the parent's cursor, or at the
        // parent's end while the cursor has not moved from start.
        if (i == this.start) {
            i = this.end;
        }
        return new ParcelWriter(parcel, dataPosition, i, HashUtils.concat(new StringBuilder(), this.prefix, "  "), this.methodCache, this.writerCache, this.classCache);
    }

    // Walks the size/id headers until the requested field id is reached.
    @Override
    public final boolean seekToField(int i) {
        while (this.cursor < this.end) {
            int i2 = this.nextFieldId;
            if (i2 == i) {
                return true;
            }
            // Stops once the next id sorts after the wanted one as a decimal string, so fields are
            // expected in that order; e.g. seeking 9 while at 10 keeps scanning because "10" sorts
            // before "9".
            if (String.valueOf(i2).compareTo(String.valueOf(i)) > 0) {
                return false;
            }
            int i3 = this.cursor;
            Parcel parcel = this.parcel;
            parcel.setDataPosition(i3);
            int readInt = parcel.readInt();
            this.nextFieldId = parcel.readInt();
            // After a header is read the parcel sits at that field's data, so a hit returns with
            // the data ready to read. The size moves cursor to the next header; e.g. a header at
            // 100 with size 20 moves it to 120.
            this.cursor += readInt;
        }
        return this.nextFieldId == i;
    }

    // Writes the size of the previous field into its header, then starts a new field header.
    @Override
    public final void beginField(int i) {
        int i2 = this.currentField;
        SparseIntArray sparseIntArray = this.fieldPositions;
        Parcel parcel = this.parcel;
        if (i2 >= 0) {
            int i3 = sparseIntArray.get(i2);
            int dataPosition = parcel.dataPosition();
            parcel.setDataPosition(i3);
            parcel.writeInt(dataPosition - i3);
            parcel.setDataPosition(dataPosition);
        }
        this.currentField = i;
        // The header position is stored so the next beginField can write this field's size into
        // the zero placeholder.
        sparseIntArray.put(i, parcel.dataPosition());
        parcel.writeInt(0);
        parcel.writeInt(i);
    }
}
