/*
 * Coroutine body that decodes the wardrobe call background drawable and hands it to
 * BackgroundImages.prepare under a fixed key, returning whatever prepare returns. create builds a
 * fresh instance for each continuation, and invoke starts it with the unit value. The static load
 * runs the same steps directly, without a coroutine.
 */
package app.pelsaren;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lorlenix.pelsaren.R;
import com.lorlenix.pelsaren.ui.wardrobe.WardrobeActivity;

public final class WardrobeBackgroundLoader extends SuspendLambda implements mr0 {
    public final WardrobeActivity activity;

    public WardrobeBackgroundLoader(WardrobeActivity wardrobeActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = wardrobeActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new WardrobeBackgroundLoader(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each invocation builds a new instance bound to the given continuation and runs its body
        // on it, so this instance's state is not reused.
        return ((WardrobeBackgroundLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(tq2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        s21.i1(obj);
        WardrobeActivity wardrobeActivity = this.activity;
        Bitmap bitmap = BitmapFactory.decodeResource(wardrobeActivity.getResources(), R.drawable.wardrobe_basic_call_background);
        // decodeResource returns null when the resource cannot be decoded, and the result is
        // passed to d10.l before prepare uses it.
        d10.l(bitmap);
        return BackgroundImages.prepare(wardrobeActivity, "basic-wait-empty-room-019-v1", bitmap);
    }

    /** The same load outside a coroutine: decodes the background and prepares it. */
    public static Bitmap load(WardrobeActivity wardrobeActivity) {
        // Uses the same drawable and key as invokeSuspend, so both paths ask prepare for the same
        // image.
        Bitmap bitmap = BitmapFactory.decodeResource(wardrobeActivity.getResources(), R.drawable.wardrobe_basic_call_background);
        d10.l(bitmap);
        return BackgroundImages.prepare(wardrobeActivity, "basic-wait-empty-room-019-v1", bitmap);
    }
}
