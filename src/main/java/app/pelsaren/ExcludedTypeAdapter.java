/*
 * Stands in as the codec for a type whose reads or writes are to be skipped: a skipped read
 * consumes the value and yields null, a skipped write emits JSON null, and any direction not
 * skipped is handed to the engine's own codec for typeKey.
 */
package app.pelsaren;

import java.io.IOException;

/**
 * Codec for a type the excluder skips in one or both directions; the other direction goes to the
 * engine's codec for the type.
 */
public final class ExcludedTypeAdapter extends vp2 {
    public final ClassExcluder excluder;
    public final boolean skipDeserialize;
    public final boolean skipSerialize;
    public final JsonEngine gson;
    public final cq2 typeKey;
    public vp2 delegate;

    public ExcludedTypeAdapter(ClassExcluder excluder, boolean skipDeserialize, boolean skipSerialize, JsonEngine gson, cq2 typeKey) {
        this.excluder = excluder;
        this.skipDeserialize = skipDeserialize;
        this.skipSerialize = skipSerialize;
        this.gson = gson;
        this.typeKey = typeKey;
    }

    /**
     * Resolved from the engine on first use and then cached, so a codec that is skipped both ways
     * never looks one up.
     */
    public final vp2 delegate() {
        vp2 d = this.delegate;
        if (d == null) {
            d = this.gson.c(this.typeKey);
            this.delegate = d;
        }
        return d;
    }

    @Override
    public final Object b(y31 reader) {
        if (this.skipDeserialize) {
            reader.skipValue();
            return null;
        }
        return delegate().b(reader);
    }

    @Override
    public final void c(b41 writer, Object value) throws IOException {
        if (this.skipSerialize) {
            writer.nullValue();
            return;
        }
        delegate().c(writer, value);
    }
}
