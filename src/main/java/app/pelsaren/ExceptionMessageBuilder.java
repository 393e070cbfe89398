/*
 * Turns a decoded field into text by casting the inherited decoder to DigitEncoder and having it
 * write into a new StringBuilder, passing 5. Any decoder of another type fails at the cast.
 */
package app.pelsaren;

import androidx.annotation.NonNull;

public final class ExceptionMessageBuilder extends ExpandedFieldDecoder {
    @Override
    @NonNull
    public final String format() throws PreallocatedException, DecodeNotFoundException {
        StringBuilder value = new StringBuilder();
        return ((DigitEncoder) decoder).write(value, 5);
    }

    public ExceptionMessageBuilder(@NonNull BitVector message) {
        super(message);
    }
}
