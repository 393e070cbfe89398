/*
 * Describes one reflected field for JSON output and writes its value through write. write does
 * nothing unless serialized is set. It reads the value through the getter method when one is
 * present, otherwise straight from the field, and first makes the member accessible when
 * accessible is true. It then emits the JSON name followed by the value, encoded with the stored
 * codec.
 */
package app.pelsaren;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class BoundField {
    public final boolean accessible;
    public final Method getter;
    public final boolean isPrimitive;
    public final boolean isJsonStrategy;
    public final Field field;
    public final String fieldName;
    public final String name;
    public final JsonCodec typeAdapter;
    public final JsonEngine typeResolver;
    public final TypeKey typeToken;
    public final boolean serialized;
    public final boolean deserialized;
    public final boolean directAdapter;

    public BoundField(String str, Field field, boolean z, boolean z2, boolean z3, Method method, boolean z4, JsonCodec typeAdapter, JsonEngine jsonContext, TypeKey typeToken, boolean z5, boolean z6) {
        this.accessible = z3;
        this.getter = method;
        this.directAdapter = z4;
        this.typeAdapter = typeAdapter;
        this.typeResolver = jsonContext;
        this.typeToken = typeToken;
        this.isPrimitive = z5;
        this.isJsonStrategy = z6;
        this.name = str;
        this.field = field;
        this.fieldName = field.getName();
        this.serialized = z;
        this.deserialized = z2;
    }

    /**
     * IllegalAccessException from field.get reaches the caller unchanged. An exception thrown
     * inside a getter is wrapped in AccessException with the getter's description and the original
     * cause.
     */
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException, IllegalAccessException {
        if (!this.serialized) {
            return;
        }
        boolean needsAccess = this.accessible;
        Field field = this.field;
        Method method = this.getter;
        if (needsAccess) {
            if (method == null) {
                ReflectionHelper.makeAccessible(obj, field);
            } else {
                ReflectionHelper.makeAccessible(obj, method);
            }
        }
        Object value;
        if (method != null) {
            try {
                value = method.invoke(obj);
            } catch (InvocationTargetException e) {
                throw new AccessException(HashUtils.concat("Accessor ", ReflectionUtils.describe(method, false), " threw exception"), e.getCause());
            }
        } else {
            value = field.get(obj);
        }
        // A field that refers to its own owner is skipped
        if (value == obj) {
            return;
        }
        // The name is written only after the value has been read and checked, so a skipped value
        // leaves no dangling name in the output.
        jsonWriter.name(this.name);
        boolean direct = this.directAdapter;
        JsonCodec typeAdapter = this.typeAdapter;
        // Unless directAdapter is set, the codec is wrapped in an EnumAdapter built from the type
        // resolver and the type token's declared type before the value is written.
        if (!direct) {
            typeAdapter = new EnumAdapter(this.typeResolver, typeAdapter, this.typeToken.type);
        }
        typeAdapter.toJson(jsonWriter, value);
    }
}
