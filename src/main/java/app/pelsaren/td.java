/*
 * Returns a vp2 when the type key matches this factory's kind, or null when the type is not
 * handled.
 */
package app.pelsaren;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.util.Date;

/**
 * vp2 factories by kind: 0 arrays, 1 java.sql.Date, 2 java.sql.Time, 3 java.sql.Timestamp.
 */
public final class td implements TypeAdapterFactory {
    public final int kind;

    public td(int kind) {
        this.kind = kind;
    }

    @Override
    public final vp2 a(JsonEngine gson, cq2 typeKey) {
        switch (this.kind) {
            case 0:
                Type type = typeKey.b;
                // An array type comes either as an array Class or as a GenericArrayType, such as
                // List<String>[]. Either way its element type is taken, and gson supplies the
                // element adapter.
                if (!(type instanceof GenericArrayType) && !(type instanceof Class && ((Class) type).isArray())) {
                    return null;
                }
                Type component = type instanceof GenericArrayType ? ((GenericArrayType) type).getGenericComponentType() : ((Class) type).getComponentType();
                return new ArrayTypeAdapter(gson, gson.c(new cq2(component)), new cq2(component).a);
            case 1:
                // The check uses ==, so only the exact class matches and a subclass does not.
                return typeKey.a == java.sql.Date.class ? new SqlDateTypeAdapter() : null;
            case 2:
                return typeKey.a == java.sql.Time.class ? new SqlTimeTypeAdapter() : null;
            default:
                // Any kind above 2 lands here, and the Timestamp adapter is built over gson's
                // adapter for Date.
                return typeKey.a == java.sql.Timestamp.class ? new SqlTimestampTypeAdapter(gson.c(new cq2(Date.class))) : null;
        }
    }
}
