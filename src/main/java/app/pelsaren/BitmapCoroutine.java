package app.pelsaren;

import android.graphics.Bitmap;

/**
 * Coroutine block that encodes one bitmap; each create call gives a fresh instance bound to the
 * same bitmap.
 */
public final class BitmapCoroutine extends ck2 implements mr0 {
    public final Bitmap bitmap;

    public BitmapCoroutine(Bitmap bitmap, u40 continuation) {
        super(2, continuation);
        this.bitmap = bitmap;
    }

    @Override
    public final u40 create(Object obj, u40 continuation) {
        return new BitmapCoroutine(this.bitmap, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((BitmapCoroutine) create((s50) obj, (u40) obj2)).invokeSuspend(tq2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        t50 coroutineSingletons = t50.COROUTINE_SUSPENDED;
        s21.i1(obj);
        return GameScreenClassifier.encode(this.bitmap);
    }
}
