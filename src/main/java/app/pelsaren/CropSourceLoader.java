package app.pelsaren;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

import kotlin.jvm.functions.Function1;

/**
 * Image loader handed to OutfitStateCache.cropPoster by WardrobeImageLoader: loads a visual image
 * of the installed pack with the same checks as the other images (WardrobeImageLoader
 * .loadVerifiedBitmap), recording the stage in the shared holder.
 */
public final class CropSourceLoader implements Function1<WardrobeVisualImage, Bitmap> {
    public final ValueHolder holder;
    public final File dir;
    public final Context context;
    public final ActivationState source;
    public final Object scope;

    public CropSourceLoader(ValueHolder holder, File dir, Context context, ActivationState source, Object scope) {
        this.holder = holder;
        this.dir = dir;
        this.context = context;
        this.source = source;
        this.scope = scope;
    }

    @Override
    public Bitmap invoke(WardrobeVisualImage image) {
        return WardrobeImageLoader.loadVerifiedBitmap(this.holder, this.dir, this.context, this.source, image);
    }
}
