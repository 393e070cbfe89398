package app.pelsaren;

/**
 * Builds a JsonCodec for the given type key, using the supplied tv0 instance.
 */
public interface ResponseFactory {
    JsonCodec create(tv0 gson, TypeKey typeToken);
}
