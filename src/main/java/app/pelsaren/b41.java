package app.pelsaren;

import java.io.IOException;

/**
 * Writer handed to vp2 codecs; short names for the JsonWriter calls they make.
 */
public final class b41 extends JsonWriter {
    public b41(com.google.gson.stream.JsonWriter out) {
        super(out);
    }

    public final void E() throws IOException {
        nullValue();
    }

    public final void f() throws IOException {
        beginArray();
    }

    public final void o() throws IOException {
        endArray();
    }
}
