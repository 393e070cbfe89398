package app.pelsaren;

import java.net.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Shared constants and helpers of the HTTP stack: the empty byte array, read-only lists, and the
 * 24-bit length of an HTTP/2 frame header.
 */
public final class ConfigReader {
    public static final byte[] EMPTY_BYTES = new byte[0];

    private ConfigReader() {
    }

    /** A read-only list of the given proxies. */
    /**
     * Reads and drops what is left of source, giving up after 100 time units (unit); true when the
     * source was exhausted in time.
     */
    public static boolean discard(Source source, java.util.concurrent.TimeUnit unit) {
        Timeout timeout = source.timeout();
        long now = System.nanoTime();
        long original = timeout.hasDeadline() ? timeout.deadlineNanoTime() - now : Long.MAX_VALUE;
        timeout.setDeadlineNanoTime(now + Math.min(original, unit.toNanos(100L)));
        try {
            Buffer2 skipBuffer = new Buffer2();
            while (source.read(skipBuffer, 8192L) != -1L) {
                skipBuffer.clear();
            }
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            if (original == Long.MAX_VALUE) {
                timeout.clearDeadline();
            } else {
                timeout.setDeadlineNanoTime(now + original);
            }
        }
    }

    public static List<Proxy> listOf(Proxy[] proxies) {
        return Collections.unmodifiableList(Arrays.asList(proxies.clone()));
    }

    /** A read-only copy of the list. */
    public static List<Proxy> copyOf(List<Proxy> proxies) {
        return Collections.unmodifiableList(new ArrayList<>(proxies));
    }

    /** Reads a big-endian unsigned 24-bit value (an HTTP/2 frame length). */
    public static int u(BufferedSource source) {
        return ((source.readByte() & 255) << 16) | ((source.readByte() & 255) << 8) | (source.readByte() & 255);
    }
}
