package app.pelsaren;

/**
 * Reader handed to ValueAdapter codecs.
 */
public class JsonInput extends JsonReader {
    public JsonInput(com.google.gson.stream.JsonReader in) {
        super(in);
    }
}
