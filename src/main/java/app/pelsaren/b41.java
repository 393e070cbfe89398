package app.pelsaren;

/**
 * Writer handed to vp2 codecs.
 */
public final class b41 extends JsonWriter {
    public b41(com.google.gson.stream.JsonWriter out) {
        super(out);
    }
}
