/*
 * Reads and writes a fixed 24-byte header: two ints (version, then flags) and then two longs
 * (timestamp, then size), in the big-endian order that DataInputStream and DataOutputStream use.
 * read and write use the same field order, so a header written by write reads back as an equal
 * object. The fields are declared in a different order than they sit on disk, so always follow
 * read and write for the layout.
 */
package app.pelsaren;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Objects;

public final class FileHeader {
    public final long sizeBytes;
    public final long timestampMs;
    public final int version;
    public final int flags;

    public FileHeader(int version, int flags, long timestampMs, long sizeBytes) {
        this.version = version;
        this.flags = flags;
        this.timestampMs = timestampMs;
        this.sizeBytes = sizeBytes;
    }

    /**
     * Reads exactly the first 24 bytes in write's order. A shorter file makes DataInputStream
     * throw EOFException, and any bytes after the header are ignored.
     */
    public static FileHeader read(File file) throws IOException {
        try (DataInputStream s = new DataInputStream(new FileInputStream(file))) {
            return new FileHeader(
                    s.readInt(),
                    s.readInt(),
                    s.readLong(),
                    s.readLong());
        }
    }

    public final void write(File file) throws IOException {
        // The existing file is removed before the stream opens, so afterwards the file holds only
        // the 24 header bytes.
        file.delete();
        try (DataOutputStream s = new DataOutputStream(new FileOutputStream(file))) {
            s.writeInt(this.version);
            s.writeInt(this.flags);
            s.writeLong(this.timestampMs);
            s.writeLong(this.sizeBytes);
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            return other != null
                    && other instanceof FileHeader
                    && this.flags == ((FileHeader) other).flags
                    && this.timestampMs == ((FileHeader) other).timestampMs
                    && this.version == ((FileHeader) other).version
                    && this.sizeBytes == ((FileHeader) other).sizeBytes;
        }
    }

    /**
     * Hashes the same four fields that equals compares, so equal headers hash alike.
     */
    public final int hashCode() {
        return Objects.hash(this.flags, this.timestampMs, this.version, this.sizeBytes);
    }
}
