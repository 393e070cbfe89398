package app.pelsaren;

import com.google.gson.internal.LazilyParsedNumber;
import java.io.IOException;

/**
 * Codec for declared Number values: a JSON number or numeric string is read lazily and parsed
 * when first used.
 */
public final class NumberValueAdapter extends ValueAdapter {
    @Override
    public final Object read(JsonInput reader) {
        int token = reader.peek();
        // token 9 is a JSON null
        if (token == 9) {
            reader.nextNull();
            return null;
        }
        // 6 is a string and 7 a number
        if (token == 6 || token == 7) {
            return new LazilyParsedNumber(reader.nextString());
        }
        throw new AccessException("Expecting number, got token " + token + "; at path " + reader.getPath(false));
    }

    @Override
    public final void write(JsonOutput writer, Object value) throws IOException {
        writer.writeNumber((Number) value);
    }
}
