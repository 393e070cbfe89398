/*
 * Reads JSON tokens for the codecs through one shared Gson stream reader, turning each checked
 * IOException into the unchecked AccessException so callers need no throws clauses. A caller walks
 * a document by calling peek, then the begin, next, skip or end method that matches that token, in
 * the order the JSON nests.
 */
package app.pelsaren;

import java.io.IOException;
import java.io.Reader;

/**
 * JSON token reader of the codec classes. Hands on to Gson's stream reader; peek() answers the
 * token as its ordinal plus one (9 is a JSON null, 10 the end of the document).
 */
public class JsonReader {
    /**
     * Every wrapper reads through this one Gson reader, so its position is shared with any caller
     * that uses it directly.
     */
    public final com.google.gson.stream.JsonReader in;

    public JsonReader(Reader reader) {
        // The Gson reader built here keeps Gson's default settings.
        this(new com.google.gson.stream.JsonReader(reader));
    }

    public JsonReader(com.google.gson.stream.JsonReader in) {
        this.in = in;
    }

    public final int peek() {
        try {
            // Gson's JsonToken order gives BEGIN_ARRAY ordinal 0, so it answers 1; STRING has
            // ordinal 5 and answers 6; NULL answers 9.
            return in.peek().ordinal() + 1;
        } catch (IOException e) {
            // Only IOException is wrapped, and that includes Gson's malformed-JSON error; a token
            // of the wrong kind raises Gson's IllegalStateException, which passes through
            // unchanged.
            throw new AccessException(e);
        }
    }

    public final void beginArray() {
        try {
            in.beginArray();
        } catch (IOException e) {
            throw new AccessException(e);
        }
    }

    public final void endArray() {
        try {
            in.endArray();
        } catch (IOException e) {
            throw new AccessException(e);
        }
    }

    public final void beginObject() {
        try {
            in.beginObject();
        } catch (IOException e) {
            throw new AccessException(e);
        }
    }

    public final void endObject() {
        try {
            in.endObject();
        } catch (IOException e) {
            throw new AccessException(e);
        }
    }

    public final boolean hasNext() {
        try {
            return in.hasNext();
        } catch (IOException e) {
            throw new AccessException(e);
        }
    }

    public final String nextName() {
        try {
            return in.nextName();
        } catch (IOException e) {
            throw new AccessException(e);
        }
    }

    public final String nextString() {
        try {
            return in.nextString();
        } catch (IOException e) {
            throw new AccessException(e);
        }
    }

    public final double nextDouble() {
        try {
            return in.nextDouble();
        } catch (IOException e) {
            throw new AccessException(e);
        }
    }

    public final boolean nextBoolean() {
        try {
            return in.nextBoolean();
        } catch (IOException e) {
            throw new AccessException(e);
        }
    }

    public final void nextNull() {
        try {
            in.nextNull();
        } catch (IOException e) {
            throw new AccessException(e);
        }
    }

    public final void skipValue() {
        try {
            // Skips a whole value, including every element of a nested array or object.
            in.skipValue();
        } catch (IOException e) {
            throw new AccessException(e);
        }
    }

    /** The path of the value just read (previous) or of the next value. */
    public final String getPath(boolean previous) {
        // Not wrapped, since Gson's path getters declare no IOException.
        return previous ? in.getPreviousPath() : in.getPath();
    }
}
