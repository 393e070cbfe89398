/*
 * Base codec that routes the generic read and write of ValueAdapter to the abstract fromJson and
 * toJson, so subclasses implement only those two.
 */
package app.pelsaren;

import java.io.IOException;

public abstract class JsonCodec extends ValueAdapter {
    public final WrappedJsonCodec nullSafe() {
        return new WrappedJsonCodec(this, 2);
    }

    public abstract Object fromJson(JsonReader jsonInput);

    public abstract void toJson(JsonWriter jsonOutput, Object value) throws IOException;

    @Override
    public final Object read(JsonInput reader) {
        return fromJson(reader);
    }

    @Override
    public final void write(JsonOutput writer, Object value) throws IOException {
        toJson(writer, value);
    }
}
