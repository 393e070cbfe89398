package app.pelsaren;

/**
 * Supplies a codec for a type, or null when the type is not its kind.
 */
public interface AdapterFactory {
    ValueAdapter create(JsonEngine gson, TypeKey typeToken);
}
