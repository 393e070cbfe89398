package app.pelsaren;

/**
 * UTF-8 string decoding for flat-buffer tables; a is the shared instance every table sets up on
 * first use.
 */
public final class oe0 {
    public static oe0 a;
}
