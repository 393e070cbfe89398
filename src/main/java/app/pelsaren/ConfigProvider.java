/*
 * Supplies a value map; shared defaults wrap ConfigDefaults.values in LazyHeaders.
 */
package app.pelsaren;

import java.util.Map;

public interface ConfigProvider {

    LazyHeaders defaults = new LazyHeaders(ConfigDefaults.values);

    Map getValues();
}
