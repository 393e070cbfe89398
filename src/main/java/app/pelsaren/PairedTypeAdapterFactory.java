package app.pelsaren;

/**
 * Hands out one codec for exactly either of two classes: kind 0 a primitive and its boxed class,
 * kind 1 a base class and one subclass.
 */
public final class PairedTypeAdapterFactory implements ResponseFactory {
    public final Class first;
    public final Class second;
    public final JsonCodec adapter;
    public final int kind;

    public PairedTypeAdapterFactory(Class first, Class second, JsonCodec adapter, int kind) {
        this.first = first;
        this.second = second;
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public final JsonCodec create(JsonEngine gson, TypeKey typeToken) {
        Class raw = typeToken.rawClass;
        return (raw == this.first || raw == this.second) ? this.adapter : null;
    }

    @Override
    public final String toString() {
        if (this.kind == 0) {
            return "Factory[type=" + this.second.getName() + "+" + this.first.getName() + ",adapter=" + this.adapter + "]";
        }
        return "Factory[typeHierarchy=" + this.first.getName() + "+" + this.second.getName() + ",adapter=" + this.adapter + "]";
    }
}
