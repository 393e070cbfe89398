/*
 * Converts between JSON and Map objects. The constructor wraps the given key and value codecs in
 * EnumAdapter with their types and keeps a supplier of empty maps. Reading fills a fresh map from
 * either JSON shape and fails on a repeated key; writing always emits an object.
 */
package app.pelsaren;

import com.google.gson.internal.JsonReaderInternalAccess;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * Codec for maps: a JSON object (keys read through the key codec), or an array of [key, value]
 * pairs; written as a JSON object with String.valueOf(key) names.
 */
public final class MapTypeAdapter extends JsonCodec {
    public final MapTypeAdapterFactory factory;
    public final JsonEngine gson;
    public final JsonCodec keyAdapter;
    public final JsonCodec valueAdapter;
    public final ValueSupplier2 constructor;

    public MapTypeAdapter(MapTypeAdapterFactory factory, JsonEngine gson, Type keyType, JsonCodec keyAdapter, Type valueType, JsonCodec valueAdapter, ValueSupplier2 constructor) {
        this.factory = factory;
        this.gson = gson;
        this.keyAdapter = new EnumAdapter(gson, keyAdapter, keyType);
        this.valueAdapter = new EnumAdapter(gson, valueAdapter, valueType);
        this.constructor = constructor;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final Object fromJson(JsonReader reader) {
        int token = reader.peek();
        // token 9 is a JSON null
        if (token == 9) {
            reader.nextNull();
            return null;
        }
        Map map = (Map) this.constructor.get();
        // token 1 opens an array of [key, value] pairs
        if (token == 1) {
            reader.beginArray();
            while (reader.hasNext()) {
                reader.beginArray();
                Object key = this.keyAdapter.fromJson(reader);
                // A repeat is detected by put returning an earlier non-null value, so
                // [[1,"a"],[1,"b"]] fails with an AccessException.
                if (map.put(key, this.valueAdapter.fromJson(reader)) != null) {
                    throw new AccessException("duplicate key: " + key);
                }
                reader.endArray();
            }
            reader.endArray();
        } else {
            reader.beginObject();
            while (reader.hasNext()) {
                try {
                    // Promoting the member name to a value lets the key codec read it like any
                    // other value, so the name "7" can become a numeric key.
                    JsonReaderInternalAccess.INSTANCE.promoteNameToValue(reader.in);
                } catch (IOException e) {
                    throw new AccessException(e);
                }
                Object key = this.keyAdapter.fromJson(reader);
                if (map.put(key, this.valueAdapter.fromJson(reader)) != null) {
                    throw new AccessException("duplicate key: " + key);
                }
            }
            reader.endObject();
        }
        return map;
    }

    @Override
    public final void toJson(JsonWriter writer, Object value) throws IOException {
        if (value == null) {
            writer.nullValue();
            return;
        }
        writer.beginObject();
        for (Object o : ((Map) value).entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            writer.name(String.valueOf(entry.getKey()));
            // Keys are not passed through the key codec on output, so a map read from the
            // pair-array form is written back as an object.
            this.valueAdapter.toJson(writer, entry.getValue());
        }
        writer.endObject();
    }
}
