package app.pelsaren;

/**
 * How often the companion speaks up on its own. value (also apiValue) is the name the server and
 * the stored settings use.
 */
public enum CompanionPreference {
    QUIET("quiet"),
    BALANCED("balanced"),
    CHATTY("chatty");

    public static final Companion Companion = new Companion();

    public final String value;
    public final String apiValue;

    CompanionPreference(String value) {
        this.value = value;
        this.apiValue = value;
    }

    public static final class Companion {
        private Companion() {
        }

        /** The preference with this value, or null for null or an unknown value. */
        public CompanionPreference fromValue(String value) {
            for (CompanionPreference preference : values()) {
                if (preference.value.equals(value)) {
                    return preference;
                }
            }
            return null;
        }
    }
}
