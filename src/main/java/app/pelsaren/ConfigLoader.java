package app.pelsaren;

import android.content.Context;

/**
 * Whether the remote character config (/api/config/characters) was applied in this process.
 */
public final class ConfigLoader {
    public static final ConfigLoader shared = new ConfigLoader();

    public volatile boolean loaded;

    public final boolean isLoaded(Context context) {
        return this.loaded;
    }
}
