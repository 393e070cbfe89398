/*
 * Adapter factory with two matching rules chosen by mode. Mode 0 returns the stored adapter only
 * when the requested raw class is exactly type. Any other mode matches type or any subclass of it
 * and builds a new JsonTypeAdapter for the requested class. Requests that don't match get null.
 * toString names the rule in use.
 */
package app.pelsaren;

public final class TypeMatchFactory implements ResponseFactory {
    public final JsonCodec adapter;
    public final int mode;
    public final Class type;

    public TypeMatchFactory(Class cls, JsonCodec typeAdapter, int i) {
        this.mode = i;
        this.type = cls;
        this.adapter = typeAdapter;
    }

    @Override
    public final JsonCodec create(JsonEngine gson, TypeKey typeToken) {
        int i = this.mode;
        JsonCodec typeAdapter = null;
        Class cls = this.type;
        switch (i) {
            case 0:
                return typeToken.rawClass == cls ? this.adapter : typeAdapter;
            default:
                Class cls2 = typeToken.rawClass;
                // The check runs from the stored type toward the requested one, so asking for a
                // supertype of type gets null.
                if (cls.isAssignableFrom(cls2)) {
                    return new JsonTypeAdapter(this, cls2);
                }
                return typeAdapter;
        }
    }

    @Override
    public final String toString() {
        int i = this.mode;
        JsonCodec typeAdapter = this.adapter;
        Class cls = this.type;
        switch (i) {
            case 0:
                return "Factory[type=" + cls.getName() + ",adapter=" + typeAdapter + "]";
            default:
                return "Factory[typeHierarchy=" + cls.getName() + ",adapter=" + typeAdapter + "]";
        }
    }
}
