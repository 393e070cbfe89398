/*
 * Read-only view of a contiguous range of another ReadOnlyList. Each index is shifted by offset on
 * access, and no elements are copied.
 */
package app.pelsaren;

import java.util.RandomAccess;

public final class ListSlice extends ReadOnlyList implements RandomAccess {
    public final ReadOnlyList source;
    public final int offset;
    public final int size;

    public ListSlice(ReadOnlyList list, int fromIndex, int toIndex) {
        d10.o(list, "list");
        this.source = list;
        this.offset = fromIndex;
        // The range is checked against the source size before size is set. For example, a slice
        // from 2 to 5 has size 3, and get(0) reads source index 2.
        PelsaRenUtils.checkRangeBounds(fromIndex, toIndex, list.size());
        this.size = toIndex - fromIndex;
    }

    @Override
    public final Object get(int index) {
        int sliceSize = this.size;
        if (index < 0 || index >= sliceSize) {
            throw new IndexOutOfBoundsException("index: " + index + ", size: " + sliceSize);
        }
        return this.source.get(this.offset + index);
    }

    @Override
    public final int getSize() {
        return this.size;
    }
}
