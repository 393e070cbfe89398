/*
 * Writes JSON tokens for the codecs through one shared Gson stream writer; each method forwards
 * one token and returns this so calls chain, while IOException propagates unwrapped, unlike the
 * reader's AccessException.
 */
package app.pelsaren;

import java.io.IOException;
import java.io.Writer;

/**
 * JSON token writer of the codec classes. Hands on to Gson's stream writer.
 */
public class JsonWriter {
    /**
     * Public so subclasses such as JsonOutput can write to the same Gson writer directly.
     */
    public final com.google.gson.stream.JsonWriter out;

    public JsonWriter(Writer writer) {
        this(new com.google.gson.stream.JsonWriter(writer));
    }

    public JsonWriter(com.google.gson.stream.JsonWriter out) {
        this.out = out;
    }

    public final JsonWriter beginArray() throws IOException {
        out.beginArray();
        return this;
    }

    public final JsonWriter endArray() throws IOException {
        out.endArray();
        return this;
    }

    public final JsonWriter beginObject() throws IOException {
        out.beginObject();
        return this;
    }

    public final JsonWriter endObject() throws IOException {
        out.endObject();
        return this;
    }

    public final JsonWriter name(String name) throws IOException {
        // Gson requires the name to be followed by exactly one value call before the next name or
        // endObject.
        out.name(name);
        return this;
    }

    public final JsonWriter nullValue() throws IOException {
        out.nullValue();
        return this;
    }

    public final JsonWriter value(String value) throws IOException {
        out.value(value);
        return this;
    }

    public final JsonWriter value(double value) throws IOException {
        out.value(value);
        return this;
    }

    public final JsonWriter value(Number value) throws IOException {
        out.value(value);
        return this;
    }
}
