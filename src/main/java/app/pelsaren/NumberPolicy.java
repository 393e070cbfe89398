package app.pelsaren;

/**
 * The built-in ways of reading an untyped JSON number.
 */
public enum NumberPolicy implements NumberProvider {
    /** Every number becomes a Double. */
    DOUBLE {
        @Override
        public Number provide(JsonReader reader) {
            return Double.valueOf(reader.nextDouble());
        }
    }
}
