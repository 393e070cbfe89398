package app.pelsaren;

/**
 * Builds a JsonCodec for the given type key, using the supplied JsonEngine instance.
 */
public interface ResponseFactory {
    JsonCodec create(JsonEngine gson, TypeKey typeToken);
}
