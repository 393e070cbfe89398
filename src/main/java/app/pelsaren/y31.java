package app.pelsaren;

/**
 * Reader handed to vp2 codecs.
 */
public final class y31 extends JsonReader {
    public y31(com.google.gson.stream.JsonReader in) {
        super(in);
    }
}
