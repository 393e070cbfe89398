package app.pelsaren;

import java.io.Closeable;

/**
 * Supplies bytes. read (also named w and readInto) moves up to byteCount bytes into sink and
 * returns how many, or -1 at the end; timeout (also named d) limits the wait. An implementation
 * provides one name of each pair.
 */
public interface Source extends Closeable {
    default long read(Buffer2 sink, long byteCount) {
        return w(sink, byteCount);
    }

    default long w(Buffer2 sink, long byteCount) {
        return read(sink, byteCount);
    }

    default long readInto(ByteQueue sink, long byteCount) {
        return read((Buffer2) sink, byteCount);
    }

    default Timeout timeout() {
        return d();
    }

    default Timeout d() {
        return timeout();
    }
}
