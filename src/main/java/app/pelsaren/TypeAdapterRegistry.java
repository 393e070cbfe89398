/*
 * Static table of JSON type adapters and the factories that match them to Java types, built once
 * when the class initializes. Most entries go through newFactory for one class or through
 * newPrimitiveFactory for a primitive and its box. A few call the factory constructors directly
 * with a last argument of 1 instead of the helpers' 0. Some builders are wrapped in nullSafe()
 * before registration and others are passed as constructed, so keep that choice when adding
 * entries.
 */
package app.pelsaren;

import java.net.InetAddress;
import java.net.URI;
import java.net.URL;
import java.util.BitSet;
import java.util.Calendar;
import java.util.Currency;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicIntegerArray;

/**
 * Abstract with only static members, so it is used through its fields and helpers and is never
 * instantiated directly.
 */
public abstract class TypeAdapterRegistry {
    /**
     * Field initializers run before the static block in textual order, so these two are set first.
     */
    public static final TypeMatchFactory CLASS_FACTORY = newFactory(Class.class, new TypeAdapterBuilder(11).nullSafe());
    public static final TypeMatchFactory BITSET_FACTORY = newFactory(BitSet.class, new TypeAdapterBuilder(21).nullSafe());
    /**
     * BOOLEAN_ADAPTER holds its own builder (23), while BOOLEAN_FACTORY is built from a separate
     * builder (22).
     */
    public static final TypeAdapterBuilder BOOLEAN_ADAPTER;
    public static final PairedTypeAdapterFactory BOOLEAN_FACTORY;
    public static final PairedTypeAdapterFactory BYTE_FACTORY;
    public static final PairedTypeAdapterFactory SHORT_FACTORY;
    public static final PairedTypeAdapterFactory INTEGER_FACTORY;
    public static final TypeMatchFactory ATOMIC_INTEGER_FACTORY;
    public static final TypeMatchFactory ATOMIC_BOOLEAN_FACTORY;
    public static final TypeMatchFactory ATOMIC_INTEGER_ARRAY_FACTORY;
    public static final TypeAdapterBuilder NUMBER_ADAPTER;
    public static final PairedTypeAdapterFactory CHARACTER_FACTORY;
    public static final TypeAdapterBuilder LONG_ADAPTER;
    public static final TypeAdapterBuilder FLOAT_ADAPTER;
    public static final TypeAdapterBuilder DOUBLE_ADAPTER;
    public static final TypeMatchFactory STRING_FACTORY;
    public static final TypeMatchFactory STRING_BUILDER_FACTORY;
    public static final TypeMatchFactory STRING_BUFFER_FACTORY;
    public static final TypeMatchFactory URL_FACTORY;
    public static final TypeMatchFactory URI_FACTORY;
    public static final TypeMatchFactory INET_ADDRESS_FACTORY;
    public static final TypeMatchFactory UUID_FACTORY;
    public static final TypeMatchFactory CURRENCY_FACTORY;
    public static final PairedTypeAdapterFactory CALENDAR_FACTORY;
    public static final TypeMatchFactory LOCALE_FACTORY;
    public static final TypeAdapterBuilder JSON_ELEMENT_ADAPTER;
    public static final TypeMatchFactory JSON_ELEMENT_FACTORY;
    public static final IndexedFactory OBJECT_FACTORY;

    static {
        TypeAdapterBuilder typeAdapterBuilder = new TypeAdapterBuilder(22);
        BOOLEAN_ADAPTER = new TypeAdapterBuilder(23);
        // One factory covers both the primitive and the boxed class with the same adapter, here
        // boolean and Boolean.
        BOOLEAN_FACTORY = newPrimitiveFactory(Boolean.TYPE, Boolean.class, typeAdapterBuilder);
        TypeAdapterBuilder typeAdapterBuilder3 = new TypeAdapterBuilder(24);
        BYTE_FACTORY = newPrimitiveFactory(Byte.TYPE, Byte.class, typeAdapterBuilder3);
        TypeAdapterBuilder typeAdapterBuilder5 = new TypeAdapterBuilder(25);
        SHORT_FACTORY = newPrimitiveFactory(Short.TYPE, Short.class, typeAdapterBuilder5);
        TypeAdapterBuilder typeAdapterBuilder7 = new TypeAdapterBuilder(26);
        INTEGER_FACTORY = newPrimitiveFactory(Integer.TYPE, Integer.class, typeAdapterBuilder7);
        ATOMIC_INTEGER_FACTORY = newFactory(AtomicInteger.class, new TypeAdapterBuilder(27).nullSafe());
        ATOMIC_BOOLEAN_FACTORY = newFactory(AtomicBoolean.class, new TypeAdapterBuilder(28).nullSafe());
        ATOMIC_INTEGER_ARRAY_FACTORY = newFactory(AtomicIntegerArray.class, new TypeAdapterBuilder(1).nullSafe());
        // The NUMBER, LONG, FLOAT and DOUBLE adapters are kept as bare builders and are not
        // wrapped in factories in this class.
        NUMBER_ADAPTER = new TypeAdapterBuilder(2);
        TypeAdapterBuilder typeAdapterBuilder12 = new TypeAdapterBuilder(5);
        CHARACTER_FACTORY = newPrimitiveFactory(Character.TYPE, Character.class, typeAdapterBuilder12);
        TypeAdapterBuilder stringAdapter = new TypeAdapterBuilder(6);
        LONG_ADAPTER = new TypeAdapterBuilder(7);
        FLOAT_ADAPTER = new TypeAdapterBuilder(8);
        DOUBLE_ADAPTER = new TypeAdapterBuilder(9);
        STRING_FACTORY = newFactory(String.class, stringAdapter);
        STRING_BUILDER_FACTORY = newFactory(StringBuilder.class, new TypeAdapterBuilder(10));
        STRING_BUFFER_FACTORY = newFactory(StringBuffer.class, new TypeAdapterBuilder(12));
        URL_FACTORY = newFactory(URL.class, new TypeAdapterBuilder(13));
        URI_FACTORY = newFactory(URI.class, new TypeAdapterBuilder(14));
        // Built directly with a last argument of 1, unlike newFactory's 0; JSON_ELEMENT_FACTORY
        // below does the same.
        INET_ADDRESS_FACTORY = new TypeMatchFactory(InetAddress.class, new TypeAdapterBuilder(15), 1);
        UUID_FACTORY = newFactory(UUID.class, new TypeAdapterBuilder(16));
        CURRENCY_FACTORY = newFactory(Currency.class, new TypeAdapterBuilder(17).nullSafe());
        // Pairs Calendar with GregorianCalendar and passes 1, unlike newPrimitiveFactory's 0.
        CALENDAR_FACTORY = new PairedTypeAdapterFactory(Calendar.class, GregorianCalendar.class, new TypeAdapterBuilder(18), 1);
        LOCALE_FACTORY = newFactory(Locale.class, new TypeAdapterBuilder(19));
        JSON_ELEMENT_ADAPTER = new TypeAdapterBuilder(20);
        // Reads JSON_ELEMENT_ADAPTER, so the previous line must stay first; Java's
        // definite-assignment rule rejects the reverse order.
        JSON_ELEMENT_FACTORY = new TypeMatchFactory(com.google.gson.JsonElement.class, JSON_ELEMENT_ADAPTER, 1);
        OBJECT_FACTORY = new IndexedFactory(2);
    }

    /**
     * Single-class factory with a last argument of 0.
     */
    public static TypeMatchFactory newFactory(Class type, JsonCodec typeAdapter) {
        return new TypeMatchFactory(type, typeAdapter, 0);
    }

    /**
     * Two-class factory with a last argument of 0; every call in this class passes a primitive
     * type and its box.
     */
    public static PairedTypeAdapterFactory newPrimitiveFactory(Class type, Class boxedClass, JsonCodec typeAdapter) {
        return new PairedTypeAdapterFactory(type, boxedClass, typeAdapter, 0);
    }
}
