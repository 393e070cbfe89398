/*
 * Encodes HTTP/2 header lists into HPACK bytes appended to out. writeHeaders first emits any
 * pending table-size update. For each header it then looks for a full match in the static table
 * and then in the dynamic table. Failing that it writes a literal, using a name index when one
 * exists. Literals written with incremental indexing are added through insertEntry, which calls
 * evictEntries to drop the oldest entries so dynamicTableSize stays within settingsMaxSize. The
 * dynamic table fills from the end of the array toward index 0, so the newest entry sits just
 * above nextEntryIndex and the oldest at the last slot.
 */
package app.pelsaren;

import java.io.EOFException;
import java.util.ArrayList;
import java.util.Arrays;

public final class HpackWriter {
    /**
     * Sum of the sizes of the entries currently in the dynamic table.
     */
    public int dynamicTableSize;
    /**
     * Smallest table size recorded since the last size update. Integer.MAX_VALUE means none was
     * recorded.
     */
    public int maxDynamicTableSize;
    /**
     * Next free slot. Entries occupy nextEntryIndex + 1 up to the end of the array.
     */
    public int nextEntryIndex;
    public final Buffer2 out;
    /**
     * Byte limit used when evicting, starting at 4096.
     */
    public int settingsMaxSize;
    public boolean sizeUpdatePending;
    public final boolean useHuffman = true;
    public int entryCount;
    public HeaderEntry[] dynamicTable = new HeaderEntry[8];

    public HpackWriter(Buffer2 out) {
        this.out = out;
        this.maxDynamicTableSize = Integer.MAX_VALUE;
        this.settingsMaxSize = 4096;
        this.nextEntryIndex = this.dynamicTable.length - 1;
    }

    /**
     * Walks from the oldest entry toward the newest, dropping entries until at least
     * bytesToRecover bytes are freed. It then shifts the surviving entries toward the array end by
     * the number dropped. For example, with an oldest entry of 40 bytes followed by one of 50,
     * recovering 30 bytes drops only the 40-byte entry.
     */
    public final void evictEntries(int bytesToRecover) {
        if (bytesToRecover > 0) {
            int index = this.dynamicTable.length - 1;
            int entriesToEvict = 0;
            while (index >= this.nextEntryIndex && bytesToRecover > 0) {
                HeaderEntry entry = this.dynamicTable[index];
                bytesToRecover -= entry.size;
                this.dynamicTableSize -= entry.size;
                this.entryCount--;
                entriesToEvict++;
                index--;
            }
            HeaderEntry[] table = this.dynamicTable;
            int next = this.nextEntryIndex;
            // entryCount has already been reduced, so exactly the survivors move up by
            // entriesToEvict. This overwrites the evicted slots at the end, and the fill then
            // clears the slots left behind.
            System.arraycopy(table, next + 1, table, next + 1 + entriesToEvict, this.entryCount);
            Arrays.fill(table, next + 1, next + 1 + entriesToEvict, null);
            this.nextEntryIndex += entriesToEvict;
        }
    }

    public final void insertEntry(HeaderEntry headerEntry) {
        int entrySize = headerEntry.size;
        int maxSize = this.settingsMaxSize;
        // An entry larger than the whole limit empties the table and is not stored, as HPACK
        // specifies.
        if (entrySize > maxSize) {
            HeaderEntry[] table = this.dynamicTable;
            Arrays.fill(table, 0, table.length, null);
            this.nextEntryIndex = this.dynamicTable.length - 1;
            this.entryCount = 0;
            this.dynamicTableSize = 0;
            return;
        }
        // Frees just enough so the current size plus the new entry fits. A zero or negative
        // argument evicts nothing.
        evictEntries((this.dynamicTableSize + entrySize) - maxSize);
        int newCount = this.entryCount + 1;
        HeaderEntry[] table = this.dynamicTable;
        // Doubling copies the old entries into the upper half so they stay at the array end.
        // nextEntryIndex becomes the old length minus 1, which is the top free slot of the new
        // lower half. For example, a full 8-slot table becomes 16 slots, with entries at 8 to 15
        // and the next free slot at 7.
        if (newCount > table.length) {
            HeaderEntry[] grown = new HeaderEntry[table.length * 2];
            System.arraycopy(table, 0, grown, table.length, table.length);
            this.nextEntryIndex = this.dynamicTable.length - 1;
            this.dynamicTable = grown;
        }
        int slot = this.nextEntryIndex;
        this.nextEntryIndex = slot - 1;
        this.dynamicTable[slot] = headerEntry;
        this.entryCount++;
        this.dynamicTableSize += entrySize;
    }

    // Writes the value with the given prefix mask, continuing in 7-bit groups when it does not fit.
    public final void writeInt(int value, int prefixMask, int bits) {
        // prefixMask is the largest value that fits in the prefix, and bits carries the flag bits
        // above it. For example, 1337 with mask 31 and bits 32 writes 63, then 154 (low 7 bits 26
        // plus the continuation bit), then 10, because 1337 - 31 = 1306 = 10 * 128 + 26.
        if (value >= prefixMask) {
            this.out.writeByte(bits | prefixMask);
            int remaining = value - prefixMask;
            while (remaining >= 128) {
                this.out.writeByte((remaining & 127) | 128);
                remaining >>>= 7;
            }
            this.out.writeByte(remaining);
            return;
        }
        this.out.writeByte(value | bits);
    }

    public final void writeString(BinaryFrame data) throws EOFException {
        // The Huffman bit length is summed first. The string is encoded only when that length,
        // rounded up to whole bytes, is shorter than the raw bytes. For example, 13 bits round up
        // to 2 bytes.
        if (this.useHuffman) {
            int size = data.size();
            long bitCount = 0;
            for (int index = 0; index < size; index++) {
                byte value = data.getByte(index);
                byte[] emptyBytes = ConfigUtil.EMPTY_BYTES;
                bitCount += HuffmanTable.lengths[value & 255];
            }
            if ((int) ((7 + bitCount) >> 3) < data.size()) {
                Buffer2 encodedBuffer = new Buffer2();
                int encodeSize = data.size();
                long accumulator = 0;
                int accumulatorBits = 0;
                for (int index = 0; index < encodeSize; index++) {
                    byte value = data.getByte(index);
                    byte[] emptyBytes = ConfigUtil.EMPTY_BYTES;
                    int symbol = value & 255;
                    int code = HuffmanTable.codes[symbol];
                    byte codeLength = HuffmanTable.lengths[symbol];
                    // Each code is appended to the accumulator. Whole bytes are emitted from the
                    // top as soon as 8 bits are pending, so fewer than 8 bits ever remain between
                    // symbols.
                    accumulator = (accumulator << codeLength) | code;
                    accumulatorBits += codeLength;
                    while (accumulatorBits >= 8) {
                        accumulatorBits -= 8;
                        encodedBuffer.writeByte((int) (accumulator >> accumulatorBits));
                    }
                }
                if (accumulatorBits > 0) {
                    // The last partial byte is padded with 1 bits. For example, 3 pending bits are
                    // shifted left by 5 and ORed with 31.
                    encodedBuffer.writeByte((int) ((accumulator << (8 - accumulatorBits)) | (255 >>> accumulatorBits)));
                }
                BinaryFrame byteString = encodedBuffer.readByteString(encodedBuffer.size);
                // The length uses a 7-bit prefix. The high bit 128 marks a Huffman-coded string,
                // and the raw path below writes 0 in that position.
                writeInt(byteString.size(), 127, 128);
                this.out.write(byteString);
                return;
            }
        }
        writeInt(data.size(), 127, 0);
        this.out.write(data);
    }

    public final void writeHeaders(ArrayList headerBlock) throws EOFException {
        // If a size smaller than the current limit was recorded since the last update, it is
        // emitted before the current settingsMaxSize. Both use the 5-bit prefix with pattern 001.
        // The pending state is then reset.
        if (this.sizeUpdatePending) {
            int smallestSize = this.maxDynamicTableSize;
            if (smallestSize < this.settingsMaxSize) {
                writeInt(smallestSize, 31, 32);
            }
            this.sizeUpdatePending = false;
            this.maxDynamicTableSize = Integer.MAX_VALUE;
            writeInt(this.settingsMaxSize, 31, 32);
        }
        int size = headerBlock.size();
        for (int entryIndex = 0; entryIndex < size; entryIndex++) {
            HeaderEntry headerEntry = (HeaderEntry) headerBlock.get(entryIndex);
            // Names are lowercased before lookup, and the lowercased form is also what gets
            // written and compared against dynamic entries.
            BinaryFrame name = headerEntry.name.toLowercase();
            Integer staticIndex = (Integer) StaticTable.indexByName.get(name);
            BinaryFrame value = headerEntry.value;
            int headerIndex;
            int headerNameIndex;
            if (staticIndex != null) {
                int index = staticIndex;
                // The static lookup yields a zero-based position, and HPACK indices start at 1.
                // Values are compared only for indices 2 to 7, against that entry and the one
                // after it. A static name outside that range can give only a name index.
                headerNameIndex = index + 1;
                if (2 <= headerNameIndex && headerNameIndex < 8) {
                    HeaderEntry[] entries = StaticTable.entries;
                    if (d10.e(entries[index].value, value)) {
                        headerIndex = headerNameIndex;
                    } else if (d10.e(entries[headerNameIndex].value, value)) {
                        headerIndex = index + 2;
                    } else {
                        headerIndex = -1;
                    }
                } else {
                    headerIndex = -1;
                }
            } else {
                headerNameIndex = -1;
                headerIndex = -1;
            }
            if (headerIndex == -1) {
                // Scans the dynamic table from newest to oldest. An entry's HPACK index is its
                // distance from nextEntryIndex plus the static table length, so the newest entry
                // gets 1 plus that length.
                int tableIndex = this.nextEntryIndex + 1;
                int length = this.dynamicTable.length;
                while (true) {
                    if (tableIndex >= length) {
                        break;
                    }
                    HeaderEntry candidate = this.dynamicTable[tableIndex];
                    d10.l(candidate);
                    if (d10.e(candidate.name, name)) {
                        HeaderEntry candidateValue = this.dynamicTable[tableIndex];
                        d10.l(candidateValue);
                        if (d10.e(candidateValue.value, value)) {
                            headerIndex = (tableIndex - this.nextEntryIndex) + StaticTable.entries.length;
                            break;
                        } else if (headerNameIndex == -1) {
                            headerNameIndex = (tableIndex - this.nextEntryIndex) + StaticTable.entries.length;
                        }
                    }
                    tableIndex++;
                }
            }
            if (headerIndex != -1) {
                // A full match is written as an indexed field, with the high bit set and a 7-bit
                // prefix.
                writeInt(headerIndex, 127, 128);
            } else if (headerNameIndex == -1) {
                // With no index for the name, a literal with incremental indexing and a literal
                // name is written (byte 64, index 0). The header is then added to the dynamic
                // table.
                this.out.writeByte(64);
                writeString(name);
                writeString(value);
                insertEntry(headerEntry);
            } else {
                name.getClass();
                BinaryFrame prefix = HeaderEntry.pseudoPrefix;
                d10.o(prefix, "prefix");
                // Names starting with the pseudo-header prefix, except the status name, are
                // written as literals without indexing (4-bit prefix) and are not inserted. Other
                // names use incremental indexing with a 6-bit prefix and are inserted.
                if (name.startsWith(prefix, prefix.size()) && !d10.e(HeaderEntry.statusName, name)) {
                    writeInt(headerNameIndex, 15, 0);
                    writeString(value);
                } else {
                    writeInt(headerNameIndex, 63, 64);
                    writeString(value);
                    insertEntry(headerEntry);
                }
            }
        }
    }
}
