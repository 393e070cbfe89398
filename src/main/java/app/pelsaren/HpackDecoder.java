/*
 * Decodes HPACK header data from one shared buffered source, so reads must follow wire order.
 * readInteger parses prefix-coded integers, and readByteString reads a length-prefixed string that
 * is either raw or Huffman-coded. The dynamic table is an array filled from the back toward the
 * front, with the newest entry at headIndex + 1 and the oldest in the last slot. insertEntry
 * evicts the oldest entries through evictEntries to stay within settingsTableSize and doubles the
 * array when it is full, and getHeaderName looks past the static table into it.
 */
package app.pelsaren;

import java.io.EOFException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * HPACK 头部解码器
 */
public final class HpackDecoder {
    public int count; /* 动态表所有条目数量之和 */
    public int size; /* 动态表所有条目大小之和 */
    public final int maxTableSize;
    /**
     * Byte budget checked by insertEntry; an entry larger than this empties the whole table.
     */
    public int settingsTableSize;
    /**
     * Receives every entry passed to insertEntry, including ones too large to be stored in the
     * table.
     */
    public final ArrayList entries;
    public final BufferedByteSource source;
    /**
     * Live entries occupy slots headIndex + 1 through length - 1; slots at or below headIndex are
     * free.
     */
    public HeaderEntry[] table;
    /**
     * Next free slot; it starts at 7, the last slot of the initial 8-slot array, and moves down
     * one per insert.
     */
    public int headIndex;

    public HpackDecoder(ByteSource source) {
        this.maxTableSize = 4096;
        this.settingsTableSize = 4096;
        this.entries = new ArrayList();
        this.source = new BufferedSourceImpl(source);
        this.table = new HeaderEntry[8];
        this.headIndex = 7;
    }

    public final int evictEntries(int bytesToEvict) {
        int entriesEvicted = 0;
        // A zero or negative request does nothing and returns 0.
        if (bytesToEvict > 0) {
            int toEvict = this.table.length - 1;
            // Walks from the last slot, which holds the oldest entry, toward newer ones until
            // enough bytes are freed; it may free more than asked when one entry's size
            // overshoots.
            while (toEvict >= this.headIndex && bytesToEvict > 0) {
                HeaderEntry entry = this.table[toEvict];
                bytesToEvict -= entry.size;
                this.size -= entry.size;
                this.count--;
                entriesEvicted++;
                toEvict--;
            }
            HeaderEntry[] tempTable = this.table;
            // Shifts the surviving count entries toward the end by the number evicted, so they
            // again end at the last slot, and headIndex then moves up to match.
            System.arraycopy(tempTable, this.headIndex + 1, tempTable, this.headIndex + 1 + entriesEvicted, this.count);
            this.headIndex += entriesEvicted;
        }
        return entriesEvicted;
    }

    public final int readInteger(int firstByte, int prefixMask) {
        byte b;
        // If the prefix bits are not all ones, the value fits in the prefix. Example with
        // prefixMask 31 and all prefix bits set: next byte 0x9A adds 26 (total 57) and sets m to
        // 7, then byte 0x0A has no continuation bit and returns (10 << 7) + 57 = 1337.
        int result = firstByte & prefixMask;
        if (result < prefixMask) {
            return result;
        }
        int m = 0;
        while (true) {
            b = this.source.readByte();
            byte[] bArr = ConfigUtil.BYTES;
            if ((b & 128) != 0) {
                prefixMask += (b & 127) << m;
                m += 7;
            } else {
                return ((b & 255) << m) + prefixMask;
            }
        }
    }

    public final BinaryFrame readByteString() throws EOFException {
        BufferedByteSource source = this.source;
        byte firstByte = source.readByte();
        byte[] temp = ConfigUtil.BYTES;
        // Bit 0x80 of the first byte flags Huffman coding; the other 7 bits begin the length,
        // counted in encoded bytes.
        int e = firstByte & 128;
        boolean huffmanDecoded = e == 128;
        long m = readInteger(firstByte & 255, 127);
        if (!huffmanDecoded) {
            return source.readByteString(m);
        }
        Buffer2 buffer = new Buffer2();
        int[] bytes = HuffmanTable.CODES;
        BufferedByteSource source2 = this.source;
        HuffmanNode terminalNode = HuffmanTable.ROOT;
        HuffmanNode node = terminalNode;
        int bits = 0;
        int count = 0;
        for (long i = 0L; i < m; i++) {
            byte byteValue = source2.readByte();
            byte[] bArr = ConfigUtil.BYTES;
            int bValue = byteValue & 255;
            bits = (bits << 8) | bValue;
            count += 8;
            while (count >= 8) {
                HuffmanNode[] huffmanNodes = (HuffmanNode[]) node.children;
                // Each node's children form a 256-way table indexed by the next 8 unread bits. A
                // leaf emits its symbol and consumes only terminalBits of those 8, while an inner
                // node consumes all 8 and descends.
                node = huffmanNodes[(bits >>> (count - 8)) & 255];
                if (((HuffmanNode[]) node.children) == null) {
                    buffer.writeByte(node.symbol);
                    count -= node.terminalBits;
                    node = terminalNode;
                } else {
                    count -= 8;
                }
            }
        }
        // Fewer than 8 leftover bits are shifted left to fill an 8-bit index. Decoding stops when
        // the match is an inner node or needs more bits than remain, so that tail is treated as
        // padding.
        while (count > 0) {
            HuffmanNode[] huffmanNodes = (HuffmanNode[]) node.children;
            HuffmanNode node2 = huffmanNodes[(bits << (8 - count)) & 255];
            if (((HuffmanNode[]) node2.children) != null || node2.terminalBits > count) {
                return buffer.readByteString(buffer.size);
            }
            buffer.writeByte(node2.symbol);
            count -= node2.terminalBits;
            node = terminalNode;
        }
        return buffer.readByteString(buffer.size);
    }

    public final void insertEntry(HeaderEntry entry) {
        // Appended before the size check, so entries records even an oversize entry.
        this.entries.add(entry);
        int newSize = entry.size;
        // An entry bigger than the whole budget clears every slot and resets count and size
        // without storing the entry.
        if (newSize > this.settingsTableSize) {
            HeaderEntry[] dstArray = this.table;
            Arrays.fill(dstArray, 0, dstArray.length, (Object) null);
            this.headIndex = this.table.length - 1;
            this.count = 0;
            this.size = 0;
            return;
        }
        // Frees at least enough of the oldest bytes for the new entry; a non-positive difference
        // evicts nothing.
        evictEntries((this.size + newSize) - this.settingsTableSize);
        if (this.count + 1 > this.table.length) {
            HeaderEntry[] entriesArray = new HeaderEntry[this.table.length * 2];
            // Old contents go to the back half of the doubled array, keeping newest-at-front
            // order. Example: a full 8-slot table becomes 16 slots with entries in 8..15 and
            // headIndex 7.
            System.arraycopy(this.table, 0, entriesArray, this.table.length, this.table.length);
            this.headIndex = this.table.length - 1;
            this.table = entriesArray;
        }
        HeaderEntry[] entriesArray = this.table;
        int i = this.headIndex;
        // Stores at the current free slot, then moves headIndex down so the next insert lands just
        // in front.
        this.headIndex = i - 1;
        entriesArray[i] = entry;
        this.count++;
        this.size += newSize;
    }

    public final BinaryFrame getHeaderName(int index) throws IOException {
        // Indices from 0 to the static table's last position resolve there; anything larger maps
        // into the dynamic table.
        if (index >= 0) {
            HeaderEntry[] staticTable = StaticTable.ENTRIES;
            if (index <= staticTable.length - 1) {
                return staticTable[index].name;
            }
        }
        int tableLength = StaticTable.ENTRIES.length;
        int dynamicIndex = index - tableLength;
        // Dynamic index 0 is the newest entry at headIndex + 1. Bounds are checked against the
        // array length, not count, and the reported index is shifted by 1.
        int tableIndex = this.headIndex + 1 + dynamicIndex;
        HeaderEntry[] headerEntries = this.table;
        if (tableIndex < 0 || tableIndex >= headerEntries.length) {
            throw new IOException("Header index too large " + (index + 1));
        }
        HeaderEntry headerEntry = headerEntries[tableIndex];
        return headerEntry.name;
    }
}
