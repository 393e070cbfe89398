package app.pelsaren;

import java.lang.reflect.Type;

/**
 * A type and its raw class, as looked up by the vp2 factories.
 */
public final class cq2 {
    public final Class a;
    public final Type b;

    public cq2(Type type) {
        TypeKey key = new TypeKey(type);
        this.a = key.rawClass;
        this.b = key.type;
    }

    @Override
    public final boolean equals(Object o) {
        return o instanceof cq2 && new TypeKey(this.b).equals(new TypeKey(((cq2) o).b));
    }

    @Override
    public final int hashCode() {
        return this.b.hashCode();
    }
}
