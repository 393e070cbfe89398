/*
 * Deferred task that asks NativeResourceManager to sync the wardrobe catalog into a file. It uses
 * the owner's app context and a URL built from the configured base URL plus /api/wardrobe/catalog.
 * When withCatalog is set it passes the parsed capabilities, otherwise an empty list. A false
 * result from the sync becomes an IllegalStateException; on success it returns Unit.
 */
package app.pelsaren;

import android.content.Context;

import com.lorlenix.pelsaren.runtime.NativeResourceManager;

import java.io.File;

public final class NativeResourcePreparer extends LambdaBase implements Finishable {
    public final File file;
    public final ActivationState config;
    public final boolean withCatalog;
    public final WardrobePackManager owner;

    public NativeResourcePreparer(WardrobePackManager wardrobePackManager, File file, ActivationState bootstrapConfig, boolean z) {
        super(0);
        this.owner = wardrobePackManager;
        this.file = file;
        this.config = bootstrapConfig;
        this.withCatalog = z;
    }

    @Override
    public final Object invoke() {
        NativeResourceManager nativeResourceManager = NativeResourceManager.INSTANCE;
        Context app = this.owner.appContext;
        Intrinsics.checkNotNullExpressionValue(app, "access$getApp$p(...)");
        File file = this.file;
        ActivationState bootstrapConfig = this.config;
        Object object = StringUtils.trimEnd(bootstrapConfig.c.baseUrl, '/');
        // The catalog path is appended after trailing slashes are trimmed from the base, so the
        // joined URL has one slash between the two parts.
        if (!nativeResourceManager.syncCatalog(app, file, HashUtils.concat((String)object, "/api/wardrobe/catalog"), bootstrapConfig.a, this.withCatalog ? WardrobePackManager.parseCapabilities(this.config) : EmptyList.INSTANCE)) {
            object = "Native resource preparation failed".toString();
            throw new IllegalStateException((String)object);
        }
        return Unit.INSTANCE;
    }
}
