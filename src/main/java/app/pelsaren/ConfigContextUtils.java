/*
 * Static helper that returns a Context whose resources use the given Configuration overrides in
 * place of the base context's.
 */
package app.pelsaren;

import android.content.Context;
import android.content.res.Configuration;

public abstract class ConfigContextUtils {
    public static Context createConfigContext(Context context, Configuration overrideConfiguration) {
        return context.createConfigurationContext(overrideConfiguration);
    }
}
