package app.pelsaren;

import kotlin.jvm.functions.Function1;

/** Formats one byte as two lower-case hex digits (for joinToString). */
public final class ByteFormatLambda implements Function1<Byte, CharSequence> {
    public static final ByteFormatLambda BYTE_TO_TEXT = new ByteFormatLambda();

    @Override
    public final CharSequence invoke(Byte value) {
        return String.format("%02x", value);
    }
}
