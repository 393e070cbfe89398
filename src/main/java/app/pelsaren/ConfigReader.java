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
