package app.pelsaren;

/**
 * The guide shown when a screen cannot be shared: its id, title and message.
 */
public final class GuidanceConfig {
    public final String id;
    public final String title;
    public final String message;

    public GuidanceConfig(String id, String title, String message) {
        this.id = id;
        this.title = title;
        this.message = message;
    }
}
