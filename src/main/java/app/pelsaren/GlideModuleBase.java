package app.pelsaren;

import android.content.Context;

import com.lorlenix.pelsaren.companion.LifeFeedGlideModule;
import gm.ClientConfigurator;

public abstract class GlideModuleBase extends ClientConfigurator {
    public void applyOptions(Context context, yu0 builder) {
    }

    public boolean isManifestParsingEnabled() {
        // Manifest parsing is off only for LifeFeedGlideModule.
        return !(this instanceof LifeFeedGlideModule);
    }
}
