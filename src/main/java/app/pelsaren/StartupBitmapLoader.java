/*
 * Coroutine body that builds the startup wardrobe visuals for an activation. It parses the visuals
 * JSON carried by the input, loads the avatar, backdrop and chat background bitmaps from the image
 * cache, and assembles them with the bubble style into a WardrobeVisuals. A missing visuals object
 * or any missing bitmap ends the work with null. When the stored privacy policy version is at
 * least 3, it tries a poster bitmap from an installed outfit directory and falls back to the
 * backdrop if that fails. create binds a fresh copy to the scope, and invoke runs that copy at
 * once.
 */
package app.pelsaren;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.util.concurrent.atomic.AtomicLong;

public final class StartupBitmapLoader extends SuspendLambda implements TwoArgFunction {
    public Object scope;
    /**
     * Activation whose b field is parsed for visuals, whose d field supplies the qualified id, and
     * which is passed to every cache read.
     */
    public final ActivationState input;
    public final Context context;

    public StartupBitmapLoader(ActivationState channelMessage, Context context, Continuation continuation) {
        super(2, continuation);
        this.input = channelMessage;
        this.context = context;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        StartupBitmapLoader startupBitmapLoader = new StartupBitmapLoader(this.input, this.context, completion);
        startupBitmapLoader.scope = value;
        return startupBitmapLoader;
    }

    @Override
    public final Object invoke(Object value, Object p2) {
        return ((StartupBitmapLoader) create((CoroutineScope) value, (Continuation) p2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(value);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        // Parses the input's b field as a JSON object; a value that is not an object throws here
        // and the exception propagates.
        gm.CompanionVisuals visuals = AppHelper.parseVisuals(Helpers.parseJson(this.input.b).getAsJsonObject());
        if (visuals == null) {
            return null;
        }
        WardrobeVisualImage wardrobeVisualImage = visuals.avatarImage;
        Context context = this.context;
        ActivationState channelMessage = this.input;
        // The three bitmaps load in order, and the first miss returns null so the later reads are
        // skipped.
        Bitmap bitmapLoadBitmap = loadBitmap(context, channelMessage, wardrobeVisualImage);
        if (bitmapLoadBitmap == null) {
            return null;
        }
        Bitmap bitmapLoadBitmap2 = loadBitmap(context, channelMessage, visuals.backdropImage);
        if (bitmapLoadBitmap2 == null) {
            return null;
        }
        WardrobeVisualImage wardrobeVisualImage2 = visuals.chatBackgroundImage;
        Bitmap bitmapLoadBitmap3 = loadBitmap(context, channelMessage, wardrobeVisualImage2);
        if (bitmapLoadBitmap3 == null) {
            return null;
        }
        // Cache key for these visuals, formed from "startup:" and the qualified id.
        String startupKey = HashUtils.concat("startup:", channelMessage.d.getQualifiedId());
        WardrobeBubble wardrobeBubble = visuals.bubbleStyle;
        boolean policyAccepted = false;
        String chatBackgroundSha = wardrobeVisualImage2.sha256;
        Context appContext = context.getApplicationContext();
        // Mode 0 is MODE_PRIVATE; a missing version reads as 0, which counts as not accepted.
        SharedPreferences sharedPreferences = appContext.getSharedPreferences("pelsaren_prefs", 0);
        int acceptedVersion = sharedPreferences.getInt("privacy_policy_version", 0);
        // Version 3 or higher enables the poster lookup; a stored 2, for example, skips it and
        // uses the backdrop.
        if (!(acceptedVersion < 3)) {
            policyAccepted = true;
        }
        Bitmap posterBitmap;
        if (policyAccepted) {
            Object posterResult;
            try {
                OutfitStateCache outfitStateCache = OutfitStateCache.INSTANCE;
                File file = OutfitStateCache.findInstalledDir(PelsaRenUtils.INSTANCE.leaseFrameFile(context, channelMessage), visuals);
                if (file != null) {
                    posterResult = OutfitStateCache.loadPosterBitmap(file);
                } else {
                    posterResult = null;
                }
            } catch (Throwable th) {
                // Any failure while finding the directory or loading the poster becomes a failure
                // value, which then maps to null so the backdrop is used.
                posterResult = ResultKt.createFailure(th);
            }
            posterBitmap = (Bitmap) (!(posterResult instanceof ResultFailure) ? posterResult : null);
            if (posterBitmap == null) {
                posterBitmap = bitmapLoadBitmap2;
            }
        } else {
            posterBitmap = bitmapLoadBitmap2;
        }
        // The crop loader reuses loadBitmap with the same context and input, so cropped parts come
        // from the same image cache.
        return new WardrobeVisuals(startupKey, bitmapLoadBitmap, bitmapLoadBitmap2, bitmapLoadBitmap3, wardrobeBubble, chatBackgroundSha, false, posterBitmap, OutfitStateCache.cropPoster(bitmapLoadBitmap, visuals, image -> loadBitmap(context, channelMessage, image)), visuals.crop, null, 4448);
    }

    public static final Bitmap loadBitmap(Context context, ActivationState waterfallItem, WardrobeVisualImage image) {
        // A cache miss returns null, and decodeByteArray also returns null for bytes it cannot
        // decode, so callers treat both cases the same way.
        byte[] bytes = ImageCacheStore.readCached(context, waterfallItem, image);
        if (bytes == null) {
            return null;
        }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
