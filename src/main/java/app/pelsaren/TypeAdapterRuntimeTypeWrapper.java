package app.pelsaren;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

/**
 * Reads with the declared codec; writes a non-null value with the codec of its runtime class when
 * the declared type is a class or a type variable.
 */
public final class TypeAdapterRuntimeTypeWrapper extends vp2 {
    public final JsonEngine context;
    public final vp2 delegate;
    public final Type type;

    public TypeAdapterRuntimeTypeWrapper(JsonEngine context, vp2 delegate, Type type) {
        this.context = context;
        this.delegate = delegate;
        this.type = type;
    }

    @Override
    public final Object b(y31 reader) {
        return this.delegate.b(reader);
    }

    @Override
    public final void c(b41 writer, Object value) throws IOException {
        vp2 codec = this.delegate;
        if (value != null && (this.type instanceof Class || this.type instanceof TypeVariable) && value.getClass() != this.type) {
            codec = this.context.c(new cq2(value.getClass()));
        }
        codec.c(writer, value);
    }
}
