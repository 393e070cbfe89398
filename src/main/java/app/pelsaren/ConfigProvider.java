package app.pelsaren;

import java.util.Map;

public interface ConfigProvider {

    /**
     * Shared default config, passed to every UrlCacheKey and compared in its equality.
     */
    MapConfigProvider defaults = new MapConfigProvider(ConfigDefaults.values);

    Map getValues();
}
