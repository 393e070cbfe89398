/*
 * Waits up to 15 seconds on a tracked future for a Bitmap and returns an immutable ARGB_8888 copy
 * of it. create binds a fresh instance to the same future for each continuation. invoke runs that
 * instance at once with the unit placeholder. invokeSuspend never suspends; it blocks the calling
 * thread for the whole wait.
 */
package app.pelsaren;

import android.graphics.Bitmap;

import java.util.concurrent.TimeUnit;

public final class BitmapCopier extends SuspendBlock implements TwoArgFunction {
    public final TrackedFuture future;

    public BitmapCopier(TrackedFuture trackedFuture, CoroutineContinuation continuation) {
        super(2, continuation);
        this.future = trackedFuture;
    }

    @Override
    public final CoroutineContinuation create(Object obj, CoroutineContinuation continuation) {
        return new BitmapCopier(this.future, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((BitmapCopier) create((TaskScope) obj, (CoroutineContinuation) obj2)).invokeSuspend(Placeholder2.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SuspendMarker suspendMarker = SuspendMarker.COROUTINE_SUSPENDED;
        ResultSupport.throwOnFailure(obj);
        // The get call blocks for at most 15 seconds. Passing false to copy makes the copy
        // immutable, and copy returns null when the bitmap cannot be converted to ARGB_8888.
        Bitmap copy = ((Bitmap) ((FutureResult) this.future).get(15L, TimeUnit.SECONDS)).copy(Bitmap.Config.ARGB_8888, false);
        if (copy != null) {
            return copy;
        }
        // A null copy is turned into an IllegalStateException, so callers never receive a null
        // bitmap.
        throw new IllegalStateException("Required value was null.".toString());
    }
}
