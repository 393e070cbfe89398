package app.pelsaren;

import kotlin.jvm.functions.Function1;

/** Per-byte formatters for joining byte arrays (vd.s0). */
public final class ByteFormatters {
    /** Two lower-case hex digits per byte. */
    public static final Function1<Byte, CharSequence> HEX = value -> String.format("%02x", value);

    private ByteFormatters() {
    }
}
