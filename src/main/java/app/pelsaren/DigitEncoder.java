package app.pelsaren;

import com.google.zxing.common.BitArray;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Reads the general-purpose data of an expanded (RSS/GS1 DataBar) barcode from its bits. Hands on
 * to zxing's GeneralAppIdDecoder, which zxing keeps package-private, so it is reached by reflection.
 */
public final class DigitEncoder {
    private static final String DECODER_CLASS = "com.google.zxing.oned.rss.expanded.decoders.GeneralAppIdDecoder";

    public final BitVector bits;
    private Object delegate;

    public DigitEncoder(BitVector bits) {
        this.bits = bits;
    }

    /** The unsigned number held by the `count` bits starting at `position`, most significant first. */
    public int extractNumericValue(int position, int count) {
        int value = 0;
        for (int i = 0; i < count; i++) {
            if (this.bits.getBit(position + i)) {
                value |= 1 << ((count - i) - 1);
            }
        }
        return value;
    }

    /** Appends the fields decoded from `position` on to `sb` and returns the whole text. */
    public String write(StringBuilder sb, int position) throws PreallocatedException, DecodeNotFoundException {
        try {
            Object decoder = delegate();
            Method decodeAllCodes = decoder.getClass().getDeclaredMethod("decodeAllCodes", StringBuilder.class, int.class);
            decodeAllCodes.setAccessible(true);
            return (String) decodeAllCodes.invoke(decoder, sb, position);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof com.google.zxing.NotFoundException) {
                throw DecodeNotFoundException.INSTANCE;
            }
            if (cause instanceof com.google.zxing.FormatException) {
                throw PreallocatedException.obtain();
            }
            throw new IllegalStateException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private Object delegate() throws ReflectiveOperationException {
        if (this.delegate == null) {
            BitArray array = new BitArray(this.bits.size);
            for (int i = 0; i < this.bits.size; i++) {
                if (this.bits.getBit(i)) {
                    array.set(i);
                }
            }
            Constructor<?> constructor = Class.forName(DECODER_CLASS).getDeclaredConstructor(BitArray.class);
            constructor.setAccessible(true);
            this.delegate = constructor.newInstance(array);
        }
        return this.delegate;
    }
}
