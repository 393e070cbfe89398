package app.pelsaren;

import java.io.Closeable;

/**
 * Supplies bytes: w moves up to byteCount bytes into sink and returns how many, or -1 at the
 * end; d is its timeout.
 */
public interface hd2 extends Closeable {
    long w(kk sink, long byteCount);

    en2 d();
}
