/*
 * Base Glide application module that leaves builder options unchanged and enables manifest module
 * parsing for every subclass except LifeFeedGlideModule.
 */
package app.pelsaren;

import android.content.Context;

import com.lorlenix.pelsaren.companion.LifeFeedGlideModule;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.module.AppGlideModule;

public abstract class GlideModuleBase extends AppGlideModule {
    public void applyOptions(Context context, GlideBuilder builder) {
    }

    public boolean isManifestParsingEnabled() {
        return !(this instanceof LifeFeedGlideModule);
    }
}
