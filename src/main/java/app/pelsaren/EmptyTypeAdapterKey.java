package app.pelsaren;

/**
 * A stateless singleton. All instances are equal and share one class-derived hash code.
 */
public final class EmptyTypeAdapterKey extends JsonElement {
    public static final EmptyTypeAdapterKey INSTANCE = new EmptyTypeAdapterKey();

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof EmptyTypeAdapterKey;
    }

    @Override
    public final int hashCode() {
        return EmptyTypeAdapterKey.class.hashCode();
    }
}
