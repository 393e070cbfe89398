package app.pelsaren;

/**
 * Reader handed to vp2 codecs; short names for the JsonReader calls they make.
 */
public final class y31 extends JsonReader {
    public y31(com.google.gson.stream.JsonReader in) {
        super(in);
    }

    public final void a() {
        beginArray();
    }

    public final boolean E() {
        return hasNext();
    }

    public final void o() {
        endArray();
    }

    public final int Z() {
        return peek();
    }

    public final void V() {
        nextNull();
    }
}
