package app.pelsaren;

import java.util.Arrays;

import kotlin.collections.ArraysKt;

/** kotlin.collections.ArraysKt byte-array members under the names callers use. */
public final class ByteArrays {
    private ByteArrays() {
    }

    /** Overwrites every byte with 0. */
    public static void wipe(byte[] bytes) {
        Arrays.fill(bytes, (byte) 0);
    }

    /** joinToString("") with a per-byte transform (for example a hex formatter). */
    public static String joinToString(byte[] bytes, SingleArgCallback transform) {
        StringBuilder out = new StringBuilder();
        for (byte b : bytes) {
            out.append((CharSequence) transform.invoke(Byte.valueOf(b)));
        }
        return out.toString();
    }

    /**
     * copyInto with Kotlin's default mask: bit 2 startIndex (default 0), bit 3 endIndex (default
     * the source size).
     */
    public static byte[] copyInto(byte[] source, byte[] destination, int destinationOffset, int startIndex, int endIndex, int defaults) {
        int start = (defaults & 4) != 0 ? 0 : startIndex;
        int end = (defaults & 8) != 0 ? source.length : endIndex;
        return ArraysKt.copyInto(source, destination, destinationOffset, start, end);
    }
}
