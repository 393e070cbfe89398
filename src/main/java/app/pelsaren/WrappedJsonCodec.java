package app.pelsaren;

import java.io.IOException;

/**
 * Wraps a codec. Kind 2 is the null-safe wrapper: a JSON null reads as null and a null value is
 * written as JSON null without reaching the wrapped codec.
 */
public final class WrappedJsonCodec extends JsonCodec {
    public final JsonCodec delegate;
    public final int kind;

    public WrappedJsonCodec(JsonCodec delegate, int kind) {
        this.delegate = delegate;
        this.kind = kind;
    }

    @Override
    public final Object fromJson(JsonReader reader) {
        // token 9 is a JSON null
        if (this.kind == 2 && reader.peek() == 9) {
            reader.nextNull();
            return null;
        }
        return this.delegate.fromJson(reader);
    }

    @Override
    public final void toJson(JsonWriter writer, Object value) throws IOException {
        if (this.kind == 2 && value == null) {
            writer.nullValue();
            return;
        }
        this.delegate.toJson(writer, value);
    }

    @Override
    public final String toString() {
        return "NullSafeTypeAdapter[" + this.delegate + "]";
    }
}
