package app.pelsaren;

/**
 * Supplies a vp2 codec for a type, or null when it does not handle the type.
 */
public interface TypeAdapterFactory {
    vp2 a(JsonEngine gson, cq2 typeKey);
}
