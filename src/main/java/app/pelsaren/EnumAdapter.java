/*
 * JSON codec with two modes, picked by the constructor. Kind 1 maps an enum class to and from
 * strings using lookup tables built once from its constants. Kind 0 wraps the codec for a declared
 * type. It always reads through that codec, but when writing it may switch to the codec for the
 * value's runtime class. For kind 0 the three object fields hold the registry, the wrapped codec
 * and the declared type, not maps.
 */
package app.pelsaren;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.security.AccessController;
import java.util.HashMap;
import java.util.Map;

public final class EnumAdapter extends JsonCodec {
    public final int kind;
    public final Object byName;
    public final Object byString;
    public final Object names;

    public EnumAdapter(JsonEngine registry, JsonCodec jsonCodec, Type type) {
        this.kind = 0;
        this.byName = registry;
        this.byString = jsonCodec;
        this.names = type;
    }

    public EnumAdapter(Class cls) {
        this.kind = 1;
        this.byName = new HashMap();
        this.byString = new HashMap();
        this.names = new HashMap();
        try {
            // Each constant is read from its static field. byName gets its serialized name (the
            // JsonName value if annotated, else name()) plus any alternates, byString gets its
            // toString(), and names maps the constant back to its serialized name. Fields are
            // processed in order, so a later duplicate key overwrites an earlier one.
            for (Field field : (Field[]) AccessController.doPrivileged(new EnumFieldsAction(cls))) {
                Enum constant = (Enum) field.get(null);
                String name = constant.name();
                String string = constant.toString();
                JsonName annotation = field.getAnnotation(JsonName.class);
                if (annotation != null) {
                    String value = annotation.value();
                    for (String alternate : annotation.alternate()) {
                        ((Map) this.byName).put(alternate, constant);
                    }
                    name = value;
                }
                ((Map) this.byName).put(name, constant);
                ((Map) this.byString).put(string, constant);
                ((Map) this.names).put(constant, name);
            }
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public final Object fromJson(JsonReader reader) {
        switch (this.kind) {
            case 0:
                return ((JsonCodec) this.byString).fromJson(reader);
            default:
                if (reader.peek() == 9) {
                    reader.nextNull();
                    return null;
                }
                String value = reader.nextString();
                Enum constant = (Enum) ((Map) this.byName).get(value);
                // Serialized names are tried first, then toString() values. For a constant RED
                // annotated with value "red" and alternate "r", the strings "red", "r" and "RED"
                // all read as RED, and an unknown string reads as null.
                return constant == null ? (Enum) ((Map) this.byString).get(value) : constant;
        }
    }

    @Override
    public final void toJson(JsonWriter writer, Object obj) throws IOException {
        switch (this.kind) {
            case 0:
                JsonCodec codec = (JsonCodec) this.byString;
                Type declaredType = (Type) this.names;
                Type runtimeType;
                // The runtime class replaces the declared type only for a non-null value whose
                // declared type is a plain Class or a type variable.
                if (obj != null && ((declaredType instanceof Class) || (declaredType instanceof TypeVariable))) {
                    runtimeType = obj.getClass();
                } else {
                    runtimeType = declaredType;
                }
                if (runtimeType != declaredType) {
                    JsonCodec runtimeCodec = ((JsonEngine) this.byName).codecFor(new TypeKey(runtimeType));
                    // A reflective runtime codec is used only when the declared codec, after
                    // following its delegates, is reflective too; a non-reflective runtime codec
                    // is always preferred.
                    if (runtimeCodec instanceof ReflectiveObjectAdapter) {
                        // Follow the delegate chain to see whether the declared codec is reflective too.
                        JsonCodec delegate;
                        JsonCodec next;
                        for (delegate = codec; delegate instanceof DelegatingCodec; delegate = next) {
                            next = ((DelegatingCodec) delegate).delegate;
                            if (next == null) {
                                throw new IllegalStateException("Adapter for type with cyclic dependency has been used before dependency has been resolved");
                            }
                            // A delegate that points at itself ends the walk.
                            if (next == delegate) {
                                break;
                            }
                        }
                        if (delegate instanceof ReflectiveObjectAdapter) {
                            codec = runtimeCodec;
                        }
                    } else {
                        codec = runtimeCodec;
                    }
                }
                codec.toJson(writer, obj);
                break;
            default:
                Enum constant = (Enum) obj;
                // Writes the serialized name kept in names; a null constant passes null to
                // writer.value.
                writer.value(constant == null ? null : (String) ((Map) this.names).get(constant));
                break;
        }
    }
}
