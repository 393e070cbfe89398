/*
 * Adapts one of Gson's built-in TypeAdapters to the JsonCodec read and write contract, choosing it
 * by a numeric kind. The constructor looks up the adapter once, so an unknown kind fails when the
 * codec is built, not when it is first used. After that, fromJson and toJson only pass the
 * reader's and writer's underlying Gson streams to that adapter.
 */
package app.pelsaren;

import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.TypeAdapters;
import java.io.IOException;

/**
 * Built-in codecs by kind, each handing on to Gson's built-in adapter: 1 AtomicIntegerArray,
 * 2 Number, 5 Character, 6 String, 7 Long, 8 Float, 9 Double, 10 StringBuilder, 11 Class,
 * 12 StringBuffer, 13 URL, 14 URI, 15 InetAddress, 16 UUID, 17 Currency, 18 Calendar, 19 Locale,
 * 20 JSON tree, 21 BitSet, 22 Boolean, 23 Boolean as map key, 24 Byte, 25 Short, 26 Integer,
 * 27 AtomicInteger, 28 AtomicBoolean.
 */
public final class TypeAdapterBuilder extends JsonCodec {
    public final int kind;
    public final TypeAdapter adapter;

    public TypeAdapterBuilder(int kind) {
        this.kind = kind;
        // Each later read and write reuses this one adapter. Kinds that adapterFor does not list,
        // such as 3 or 4, throw here.
        this.adapter = adapterFor(kind);
    }

    private static TypeAdapter adapterFor(int kind) {
        switch (kind) {
            case 1: return TypeAdapters.ATOMIC_INTEGER_ARRAY;
            // Kind 2 has no ready-made constant, so the Number factory is asked for the adapter of
            // Number.class, with a new Gson serving only as the context for create.
            case 2: return com.google.gson.internal.bind.NumberTypeAdapter.getFactory(com.google.gson.ToNumberPolicy.LAZILY_PARSED_NUMBER).create(new com.google.gson.Gson(), com.google.gson.reflect.TypeToken.get(Number.class));
            case 5: return TypeAdapters.CHARACTER;
            case 6: return TypeAdapters.STRING;
            case 7: return TypeAdapters.LONG;
            case 8: return TypeAdapters.FLOAT;
            case 9: return TypeAdapters.DOUBLE;
            case 10: return TypeAdapters.STRING_BUILDER;
            case 11: return TypeAdapters.CLASS;
            case 12: return TypeAdapters.STRING_BUFFER;
            case 13: return TypeAdapters.URL;
            case 14: return TypeAdapters.URI;
            case 15: return TypeAdapters.INET_ADDRESS;
            case 16: return TypeAdapters.UUID;
            case 17: return TypeAdapters.CURRENCY;
            case 18: return TypeAdapters.CALENDAR;
            case 19: return TypeAdapters.LOCALE;
            case 20: return TypeAdapters.JSON_ELEMENT;
            case 21: return TypeAdapters.BIT_SET;
            case 22: return TypeAdapters.BOOLEAN;
            case 23: return TypeAdapters.BOOLEAN_AS_STRING;
            case 24: return TypeAdapters.BYTE;
            case 25: return TypeAdapters.SHORT;
            case 26: return TypeAdapters.INTEGER;
            case 27: return TypeAdapters.ATOMIC_INTEGER;
            case 28: return TypeAdapters.ATOMIC_BOOLEAN;
            // Reached for 3, 4 and any value outside 1..28; the message includes the rejected
            // kind.
            default: throw new IllegalArgumentException("kind " + kind);
        }
    }

    @Override
    public final Object fromJson(JsonReader reader) {
        try {
            return this.adapter.read(reader.in);
        } catch (IOException e) {
            // fromJson declares no checked exceptions, so an IOException from the adapter is
            // rethrown wrapped here, while toJson declares IOException and lets it propagate.
            throw new AccessException(e);
        }
    }

    @Override
    public final void toJson(JsonWriter writer, Object value) throws IOException {
        this.adapter.write(writer.out, value);
    }
}
