package app.pelsaren;

/**
 * How a JSON number is read when the target type does not say (ObjectAdapter's numbers).
 */
public interface NumberProvider {
    Number provide(JsonReader reader);
}
