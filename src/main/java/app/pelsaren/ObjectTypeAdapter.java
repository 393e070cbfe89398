package app.pelsaren;

import java.sql.Timestamp;
import java.util.Date;

/**
 * Factory by kind; kind 5 gives the java.sql.Timestamp codec built on the Date codec.
 */
public final class ObjectTypeAdapter implements ResponseFactory {
    public final int kind;

    public ObjectTypeAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public final JsonCodec create(JsonEngine gson, TypeKey typeToken) {
        if (this.kind == 5 && typeToken.rawClass == Timestamp.class) {
            return new TimestampAdapter(gson.adapterFor(new TypeKey(Date.class)));
        }
        return null;
    }
}
