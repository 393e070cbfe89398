package app.pelsaren;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The home entry switches that the app config (GET {api}/api/app/config) sets, kept in the
 * "home_entry_config" preferences, and the HTTP client that fetches them.
 */
public final class ApiSettings {
    public static final cn1 httpClient = new cn1(new bn1());

    private ApiSettings() {
    }

    /** Key of the life-feed entry switch. */
    public static String lifeFeedKey() {
        return "life_feed_enabled";
    }

    /** Key of the radio entry switch. */
    public static String radioKey() {
        return "radio_enabled";
    }

    /**
     * lifeFeedConfig.enabled of the config; on when the config names no such switch. A value that
     * is not a boolean throws.
     */
    public static boolean isLifeFeedEnabled(JsonObject config) {
        JsonObject lifeFeed = config.getAsJsonObject("lifeFeedConfig");
        JsonElement enabled = lifeFeed != null ? lifeFeed.get("enabled") : null;
        if (enabled == null || enabled.isJsonNull()) {
            return true;
        }
        if (!enabled.isJsonPrimitive() || !enabled.getAsJsonPrimitive().isBoolean()) {
            throw new IllegalStateException("lifeFeedConfig.enabled is not a boolean");
        }
        return enabled.getAsBoolean();
    }
}
