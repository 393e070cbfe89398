package app.pelsaren;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import java.io.IOException;

/**
 * The app's JSON engine. Hands on to Gson: parsing into a tree, serialising objects, and the codec
 * for a type, wrapped as a JsonCodec or a vp2.
 */
public final class JsonEngine {
    public final Gson gson;

    public JsonEngine() {
        this(new Gson());
    }

    public JsonEngine(Gson gson) {
        this.gson = gson;
    }

    /** Parses JSON text into its tree. */
    public final Object b(String json) {
        return this.gson.fromJson(json, JsonElement.class);
    }

    /** Serialises a value to JSON text. */
    public final String e(Object value) {
        return this.gson.toJson(value);
    }

    /** The codec for a type. */
    public final JsonCodec adapterFor(TypeKey typeKey) {
        final TypeAdapter adapter = this.gson.getAdapter(TypeToken.get(typeKey.type));
        return new JsonCodec() {
            @Override
            public Object fromJson(JsonReader reader) {
                try {
                    return adapter.read(reader.in);
                } catch (IOException e) {
                    throw new AccessException(e);
                }
            }

            @Override
            public void toJson(JsonWriter writer, Object value) throws IOException {
                adapter.write(writer.out, value);
            }
        };
    }

    public final JsonCodec codecFor(TypeKey typeKey) {
        return adapterFor(typeKey);
    }

    /** The codec for a type, as a vp2. */
    public final vp2 c(cq2 typeKey) {
        final TypeAdapter adapter = this.gson.getAdapter(TypeToken.get(typeKey.b));
        return new vp2() {
            @Override
            public Object b(y31 reader) {
                try {
                    return adapter.read(reader.in);
                } catch (IOException e) {
                    throw new AccessException(e);
                }
            }

            @Override
            public void c(b41 writer, Object value) throws IOException {
                adapter.write(writer.out, value);
            }
        };
    }
}
