package app.pelsaren;

/**
 * Supplies a codec for a type, or null when the type is not its kind.
 */
public interface AdapterFactory {
    ValueAdapter create(tv0 gson, TypeKey typeToken);
}
