package app.pelsaren;

import java.io.IOException;

public abstract class JsonCodec {
    /**
     * Each call returns a new WrappedJsonCodec around this codec.
     */
    public final WrappedJsonCodec nullSafe() {
        return new WrappedJsonCodec(this, 2);
    }

    public abstract Object fromJson(JsonInput jsonInput);

    public abstract void toJson(JsonOutput jsonOutput, Object value) throws IOException;
}
