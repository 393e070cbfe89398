/*
 * Abstract base for tables read from a ByteBuffer; the constructor creates the shared oe0 instance
 * when none exists yet.
 */
package app.pelsaren;

import java.nio.ByteBuffer;

public abstract class FlatBufferTable {
    public int vtableOffset;
    public ByteBuffer buffer;
    public int bufferPosition;
    public int vtableLength;

    public FlatBufferTable() {
        if (oe0.a == null) {
            oe0.a = new oe0();
        }
    }

    public final int readVtableEntry(int i) {
        // Offsets at or past vtableLength yield 0. With vtableLength 8, offset 4 reads the short
        // at bufferPosition + 4, while offset 8 returns 0.
        return i < this.vtableLength ? this.buffer.getShort(this.bufferPosition + i) : 0;
    }
}
