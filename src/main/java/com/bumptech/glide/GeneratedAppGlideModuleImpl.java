package com.bumptech.glide;

import android.content.Context;

import com.lorlenix.pelsaren.companion.LifeFeedGlideModule;

/**
 * The class Glide's annotation processor writes for the app's @GlideModule (LifeFeedGlideModule); the build runs
 * no annotation processor, so it stands here. Glide looks it up by this name and hands every call on to the module.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final LifeFeedGlideModule appGlideModule;

    public GeneratedAppGlideModuleImpl(Context context) {
        appGlideModule = new LifeFeedGlideModule();
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }
}
