/*
 * Coroutine body that assembles the bundled cream wardrobe look from app resources: four bitmaps
 * decoded from drawables, fixed chat bubble colours and identifier strings, all packed into one
 * WardrobeVisuals. invoke builds a fresh instance for the given continuation and runs its body at
 * once, so each call decodes the bitmaps again.
 */
package app.pelsaren;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lorlenix.pelsaren.R;

public final class WardrobeBundleCoroutine extends SuspendLambda implements TwoArgFunction {
    public final Context context;

    public WardrobeBundleCoroutine(Context context, Continuation continuation) {
        super(2, continuation);
        this.context = context;
    }

    /**
     * Fails fast with IllegalStateException when BitmapFactory returns null, so one missing or
     * undecodable drawable stops the whole build.
     */
    public static final Bitmap decodeBitmap(Context context, int resId) {
        Bitmap decodeResource = BitmapFactory.decodeResource(context.getResources(), resId);
        if (decodeResource != null) {
            return decodeResource;
        }
        throw new IllegalStateException("Required value was null.".toString());
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new WardrobeBundleCoroutine(this.context, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((WardrobeBundleCoroutine) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows a failure passed in as the resume value before any decoding starts.
        CommonHelpers.throwOnFailure(obj);
        return new WardrobeVisuals("cream-bundled", decodeBitmap(this.context, R.drawable.wardrobe_cream_avatar), decodeBitmap(this.context, R.drawable.wardrobe_cream_hero), decodeBitmap(this.context, R.drawable.wardrobe_cream_chat_background), new WardrobeBubble("#FFF2EC", "#694942", "#E7CAC1"), "cream-chat-v1", false, decodeBitmap(this.context, R.drawable.wardrobe_cream_call_preview), null, null, null, 7520);
    }
}
