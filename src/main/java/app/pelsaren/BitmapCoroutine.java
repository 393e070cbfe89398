package app.pelsaren;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import android.graphics.Bitmap;

/**
 * Coroutine block that encodes one bitmap; each create call gives a fresh instance bound to the
 * same bitmap.
 */
public final class BitmapCoroutine extends SuspendLambda implements mr0 {
    public final Bitmap bitmap;

    public BitmapCoroutine(Bitmap bitmap, Continuation continuation) {
        super(2, continuation);
        this.bitmap = bitmap;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new BitmapCoroutine(this.bitmap, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((BitmapCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(tq2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        s21.i1(obj);
        return GameScreenClassifier.encode(this.bitmap);
    }
}
