/*
 * Reads the header, color tables and frame layout of a GIF from a ByteBuffer without decoding any
 * pixel data. parseHeader2 checks the signature, reads the screen descriptor and global color
 * table, then walks the block stream until the trailer or an error, recording a GifFrameInfo for
 * each image descriptor. All the readers share buffer, block and header. A short read never throws
 * out of a reader; it sets header.status to 1 instead, and the loops stop once hasError sees it.
 * Both buffer and header must be set before parsing, since hasError reads header.
 */
package app.pelsaren;

import android.util.Log;

import java.nio.Buffer;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

public final class GifHeaderParser {

    public ByteBuffer buffer;

    /**
     * Holds one data sub-block; a sub-block's size byte is at most 255, so 256 bytes always fit.
     */
    public final byte[] block = new byte[256];

    public int blockSize;

    public GifHeaderInfo header;

    public GifHeaderParser() {
        blockSize = 0;
    }

    public final GifHeaderInfo parseHeader2() {
        if (this.buffer == null) {
            throw new IllegalStateException("You must call setData() before parseHeader()");
        }
        if (hasError()) {
            return this.header;
        }
        StringBuilder sb = new StringBuilder();
        // The six signature bytes include the version, but only the first three are checked.
        for (int i = 0; i < 6; i++) {
            sb.append((char) readByte());
        }
        if (!sb.toString().startsWith("GIF")) {
            this.header.status = 1;
        } else {
            this.header.width = readShort();
            this.header.height = readShort();
            int packed = readByte();
            this.header.hasGlobalColorTable = (packed & 128) != 0;
            GifHeaderInfo headerInfo =  this.header;
            // The low three bits give the table size as 2^(n+1): 0 gives 2 colors and 7 gives 256.
            headerInfo.globalColorTableSize = (int) Math.pow(2, (packed & 7) + 1);
            headerInfo.backgroundIndex = readByte();
            // Skips the pixel aspect ratio byte.
            readByte();
            this.header.getClass();
            if (this.header.hasGlobalColorTable && !hasError()) {
                GifHeaderInfo tableHeader = this.header;
                tableHeader.globalColorTable = readColorTable(tableHeader.globalColorTableSize);
                GifHeaderInfo colorHeader = this.header;
                if (!hasError()) {
                    // backgroundIndex is at most 255 and every table is 256 entries long, so this
                    // lookup stays in bounds.
                    colorHeader.backgroundColor = colorHeader.globalColorTable[colorHeader.backgroundIndex];
                }
            }
        }
        if (!hasError()) {
            boolean done = false;
            while (!done && !hasError() && this.header.frameCount <= Integer.MAX_VALUE) {
                int code = readByte();
                // 33, 44 and 59 are the GIF extension, image descriptor and trailer introducers;
                // any other byte marks the stream as broken.
                if (code != 33) {
                    if (code != 44) {
                        if (code != 59) {
                            this.header.status = 1;
                        } else {
                            done = true;
                        }
                    } else {
                        GifHeaderInfo frameHeader = this.header;
                        // Reuses the frame begun by a preceding graphic control extension, so that
                        // frame's timing and transparency join this descriptor; without one, a new
                        // frame is made.
                        if (frameHeader.currentFrame == null) {
                            frameHeader.currentFrame = new GifFrameInfo();
                        }
                        this.header.currentFrame.x = readShort();
                        this.header.currentFrame.y = readShort();
                        this.header.currentFrame.width = readShort();
                        this.header.currentFrame.height = readShort();
                        int packed = readByte();
                        boolean hasLocalColorTable = (packed & 128) != 0;
                        int localColorTableSize = (int) Math.pow(2.0d, (packed & 7) + 1);
                        this.header.currentFrame.interlaced = (packed & 64) != 0;
                        if (hasLocalColorTable) {
                            this.header.currentFrame.localColorTable = readColorTable(localColorTableSize);
                        } else {
                            this.header.currentFrame.localColorTable = null;
                        }
                        // dataStart points at the LZW minimum code size byte; that byte is then
                        // read and the image data sub-blocks are skipped.
                        this.header.currentFrame.dataStart = this.buffer.position();
                        readByte();
                        skipBlock();
                        // A frame is counted only if its data could be skipped without error.
                        if (!hasError()) {
                            GifHeaderInfo countHeader = this.header;
                            countHeader.frameCount++;
                            countHeader.frames.add(countHeader.currentFrame);
                        }
                    }
                } else {
                    int label = readByte();
                    if (label == 1) {
                        skipBlock();
                    } else if (label == 249) {
                        this.header.currentFrame = new GifFrameInfo();
                        readByte();
                        int flags = readByte();
                        GifFrameInfo frame = this.header.currentFrame;
                        // Disposal sits in bits 2 to 4; an unspecified 0 is treated as 1.
                        int disposal = (flags & 28) >> 2;
                        frame.disposal = disposal;
                        if (disposal == 0) {
                            frame.disposal = 1;
                        }
                        frame.transparent = (flags & 1) != 0;
                        short delay = readShort();
                        // Delays are read in hundredths of a second and stored as milliseconds: 0
                        // or 1 becomes 10, giving 100 ms, while 5 gives 50 ms.
                        if (delay < 2) {
                            delay = 10;
                        }
                        this.header.currentFrame.delay = delay * 10;
                        this.header.currentFrame.transparentIndex = readByte();
                        readByte();
                    } else if (label != 254 && label == 255) {
                        readBlock();
                        StringBuilder appId = new StringBuilder();
                        for (int i = 0; i < 11; i++) {
                            appId.append((char) this.block[i]);
                        }
                        // For the NETSCAPE2.0 extension, sub-blocks are read one at a time until a
                        // zero-size block or an error.
                        if (appId.toString().equals("NETSCAPE2.0")) {
                            do {
                                readBlock();
                                byte[] data = this.block;
                                if (data[0] == 1) {
                                    byte loopLow = data[1];
                                    byte loopHigh = data[2];
                                    this.header.getClass();
                                }
                                if (this.blockSize <= 0) {
                                    break;
                                }
                            } while (!hasError());
                        } else {
                            skipBlock();
                        }
                    } else {
                        skipBlock();
                    }
                }
            }
            GifHeaderInfo finalHeader = this.header;
            // A negative frame count marks the result as failed.
            if (finalHeader.frameCount < 0) {
                finalHeader.status = 1;
            }
        }
        return this.header;
    }

    public final boolean hasError() {
        return this.header.status != 0;
    }

    /**
     * On underflow this yields 0 and flags the header instead of throwing; byte order follows
     * whatever order the buffer is set to.
     */
    private short readShort() {
        try {
            return this.buffer.getShort();
        } catch (BufferUnderflowException e) {
            this.header.status = 1;
            return 0;
        }
    }

    public final int readByte() {
        int value;
        try {
            // Masking returns the byte as 0 to 255 rather than as a signed value.
            value = this.buffer.get() & 255;
        } catch (Exception e) {
            value = 0;
            this.header.status = 1;
        }
        return value;
    }

    public final void readBlock() {
        // The size byte is kept in blockSize, which the NETSCAPE loop checks to find the
        // terminating zero-size block.
        int size = readByte();
        this.blockSize = size;
        if (size > 0) {
            int offset = 0;
            try {
                while (offset < this.blockSize) {
                    int remaining = this.blockSize - offset;
                    this.buffer.get(this.block, offset, remaining);
                    offset += remaining;
                }
            } catch (Exception e) {
                Log.isLoggable("GifHeaderParser", 3);
                this.header.status = 1;
            }
        }
    }

    public final int[] readColorTable(int colorCount) {
        // Each entry takes three bytes; on underflow the header is flagged and null is returned.
        byte[] rgb = new byte[colorCount * 3];
        int[] table = null;
        try {
            this.buffer.get(rgb);
            table = new int[256];
            int index = 0;
            for (int entry = 0; entry < colorCount; entry++) {
                int red = (rgb[index] & 255) << 16;
                int blueIndex = index + 2;
                int green = (rgb[index + 1] & 255) << 8;
                index += 3;
                // Example: the bytes 0x12, 0x34, 0x56 become 0xFF123456, with the constant filling
                // the top byte.
                table[entry] = (rgb[blueIndex] & 255) | green | red | -16777216;
            }
        } catch (BufferUnderflowException e) {
            Log.isLoggable("GifHeaderParser", 3);
            this.header.status = 1;
        }
        return table;
    }

    public final void skipBlock() {
        int size;
        do {
            // Each sub-block's size byte is followed by that many bytes. The new position is
            // clamped to limit, so a truncated stream ends the skip instead of throwing. A size of
            // 0, including the 0 returned after underflow, ends the loop.
            size = readByte();
            ByteBuffer byteBuffer = this.buffer;
            ((Buffer) byteBuffer).position(Math.min(byteBuffer.position() + size, this.buffer.limit()));
        } while (size > 0);
    }
}
