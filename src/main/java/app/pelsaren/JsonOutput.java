/*
 * Adds two number writes to the codec writer; both go straight to the inherited Gson writer and
 * return nothing, unlike the chained value methods.
 */
package app.pelsaren;

import java.io.IOException;

/**
 * Writer handed to ValueAdapter codecs.
 */
public class JsonOutput extends JsonWriter {
    public JsonOutput(com.google.gson.stream.JsonWriter out) {
        super(out);
    }

    public final void writeDouble(double value) throws IOException {
        out.value(value);
    }

    public final void writeNumber(Number value) throws IOException {
        out.value(value);
    }
}
