/*
 * Converts JSON into plain Java values and back. Arrays become ArrayLists and objects become
 * LinkedMaps. Scalars become strings, numbers from the NumberProvider, Booleans or null. Reading
 * walks nested containers without recursion, and writing looks up the codec for the value's
 * runtime class in the JsonEngine registry.
 */
package app.pelsaren;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ObjectAdapter extends JsonCodec {
    public static final KindPayloadAdapterFactory OBJECT_FACTORY = new KindPayloadAdapterFactory(1, NumberPolicy.DOUBLE);
    public final JsonEngine registry;
    public final NumberProvider numberStrategy;

    public ObjectAdapter(JsonEngine registry, NumberProvider numberProvider) {
        this.registry = registry;
        this.numberStrategy = numberProvider;
    }

    // Reads nested arrays and objects iteratively, keeping the open containers on a stack.
    @Override
    public Object fromJson(JsonReader reader) {
        int token = reader.peek();
        if (token == 0) {
            throw null;
        }
        // peek returns the kind plus one: kind 0 opens an array and kind 2 opens an object, and
        // anything else is a scalar handled by readScalar.
        int kind = token - 1;
        Object current;
        if (kind == 0) {
            reader.beginArray();
            current = new ArrayList();
        } else if (kind == 2) {
            reader.beginObject();
            current = new LinkedMap(true);
        } else {
            current = null;
        }
        if (current == null) {
            return readScalar(reader, token);
        }
        // The stack holds the enclosing containers, and the result is returned when the outermost
        // one closes with the stack empty. For example, [1,[2]] pushes the outer list on seeing
        // [2], pops it at the inner ], and returns it at the outer ].
        ArrayDeque stack = new ArrayDeque();
        while (true) {
            if (!reader.hasNext()) {
                if (current instanceof List) {
                    reader.endArray();
                } else {
                    reader.endObject();
                }
                if (stack.isEmpty()) {
                    return current;
                }
                current = stack.removeLast();
            } else {
                // Names are read only inside objects; inside arrays the child is simply appended.
                String name = current instanceof Map ? reader.nextName() : null;
                int childToken = reader.peek();
                if (childToken == 0) {
                    throw null;
                }
                int childKind = childToken - 1;
                Object child;
                if (childKind == 0) {
                    reader.beginArray();
                    child = new ArrayList();
                } else if (childKind == 2) {
                    reader.beginObject();
                    child = new LinkedMap(true);
                } else {
                    child = null;
                }
                boolean isContainer = child != null;
                if (child == null) {
                    child = readScalar(reader, childToken);
                }
                // Each child is attached to its parent before the walk descends into it, so it is
                // already in place while being filled.
                if (current instanceof List) {
                    ((List) current).add(child);
                } else {
                    ((Map) current).put(name, child);
                }
                if (isContainer) {
                    stack.addLast(current);
                    current = child;
                }
            }
        }
    }

    @Override
    public void toJson(JsonWriter writer, Object obj) throws IOException {
        if (obj == null) {
            writer.nullValue();
            return;
        }
        Class<?> cls = obj.getClass();
        JsonEngine registry = this.registry;
        registry.getClass();
        JsonCodec codec = registry.codecFor(new TypeKey(cls));
        // When the runtime class also maps to an ObjectAdapter, there is no more specific codec,
        // and the value is written as an empty object.
        if (codec instanceof ObjectAdapter) {
            writer.beginObject();
            writer.endObject();
        } else {
            codec.toJson(writer, obj);
        }
    }

    public final Serializable readScalar(JsonReader reader, int token) {
        if (token == 0) {
            throw null;
        }
        int kind = token - 1;
        // Kinds 5 to 8 map to string, number, boolean and null; any other token fails with its
        // name in the message.
        if (kind == 5) {
            return reader.nextString();
        }
        if (kind == 6) {
            return this.numberStrategy.provide(reader);
        }
        if (kind == 7) {
            return Boolean.valueOf(reader.nextBoolean());
        }
        if (kind == 8) {
            reader.nextNull();
            return null;
        }
        throw new IllegalStateException("Unexpected token: ".concat(IdGenerator.tokenName(token)));
    }
}
