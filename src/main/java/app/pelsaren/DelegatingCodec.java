/*
 * Lets a JSON codec be handed out before the codec it forwards to exists, so types that refer to
 * themselves can be built.
 */
package app.pelsaren;

import java.io.IOException;

/**
 * Forwards to a codec set later, so codecs for cyclic types can be built.
 */
public class DelegatingCodec extends JsonCodec {
    /**
     * Must be set before first use; until then both fromJson and toJson throw
     * IllegalStateException.
     */
    public JsonCodec delegate;

    @Override
    public Object fromJson(JsonReader reader) {
        if (this.delegate == null) {
            throw new IllegalStateException("Adapter for type with cyclic dependency has been used before dependency has been resolved");
        }
        return this.delegate.fromJson(reader);
    }

    @Override
    public void toJson(JsonWriter writer, Object value) throws IOException {
        if (this.delegate == null) {
            throw new IllegalStateException("Adapter for type with cyclic dependency has been used before dependency has been resolved");
        }
        this.delegate.toJson(writer, value);
    }
}
