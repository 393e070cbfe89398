package app.pelsaren;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Charset constants of the disk cache.
 */
public final class rr2 {
    /** US-ASCII, the only charset LineReader accepts. */
    public static final Charset a = StandardCharsets.US_ASCII;

    private rr2() {}
}
