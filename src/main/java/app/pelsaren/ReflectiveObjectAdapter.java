/*
 * Reads and writes JSON objects through a map from JSON names to bound fields. fromJson asks the
 * subclass for a fresh instance, fills it one field at a time through readField, and finally lets
 * finishInstance turn it into the result. toJson writes each bound field in the map's order
 * between beginObject and endObject.
 */
package app.pelsaren;

import java.io.IOException;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class ReflectiveObjectAdapter extends JsonCodec {
    public final Map fieldMap;

    /**
     * A LinkedHashMap keeps insertion order, which fixes the order in which toJson writes fields.
     */
    public ReflectiveObjectAdapter(LinkedHashMap boundFields) {
        this.fieldMap = boundFields;
    }

    public abstract Object createInstance();

    public abstract void readField(Object instance, JsonReader reader, BoundField field)
            throws IllegalAccessException;

    public abstract Object finishInstance(Object instance);

    @Override
    public final Object fromJson(JsonReader reader) {
        // When peek reports 9, the value is consumed with nextNull and null is returned without
        // creating an instance.
        if (reader.peek() == 9) {
            reader.nextNull();
            return null;
        }
        Object instance = createInstance();
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                BoundField field = (BoundField) fieldMap.get(name);
                // Unknown names and fields not marked for reading are skipped with skipValue. A
                // name that repeats is passed to readField each time it appears.
                if (field != null && field.deserialized) {
                    readField(instance, reader, field);
                } else {
                    reader.skipValue();
                }
            }
        } catch (IllegalStateException e) {
            throw new AccessException(e);
        } catch (IllegalAccessException e) {
            Closeables closeables = ReflectionUtils.accessor;
            throw new RuntimeException(
                    "Unexpected IllegalAccessException occurred (Gson 2.10.1). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.",
                    e);
        }
        reader.endObject();
        // finishInstance runs only after endObject, so the whole object has been consumed when the
        // result is built.
        return finishInstance(instance);
    }

    @Override
    public final void toJson(JsonWriter writer, Object value) throws IOException {
        if (value == null) {
            writer.nullValue();
            return;
        }
        writer.beginObject();
        try {
            for (BoundField boundField : (Collection<BoundField>) fieldMap.values()) {
                boundField.write(writer, value);
            }
        } catch (IllegalAccessException e) {
            Closeables closeables = ReflectionUtils.accessor;
            throw new RuntimeException(
                    "Unexpected IllegalAccessException occurred (Gson 2.10.1). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.",
                    e);
        }
        writer.endObject();
    }
}
