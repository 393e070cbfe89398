/*
 * Runs a cache refresh for a wardrobe orders screen as a two-argument suspend block. create copies
 * the block with the same activity for a new continuation, and invoke builds that copy and runs it
 * with the unit value. invokeSuspend then returns whatever CharacterAccessCache.refreshAccess
 * gives for the activity.
 */
package app.pelsaren;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import com.lorlenix.pelsaren.ui.wardrobe.WardrobeOrdersActivity;

public final class AccessRefreshCoroutine extends SuspendLambda implements TwoArgFunction {
    public final WardrobeOrdersActivity activity;

    public AccessRefreshCoroutine(WardrobeOrdersActivity wardrobeOrdersActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = wardrobeOrdersActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new AccessRefreshCoroutine(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((AccessRefreshCoroutine) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // throwOnFailure comes first, so a failure handed in on resume is rethrown before any
        // refresh starts.
        ResultKt.throwOnFailure(obj);
        PlaybackClock cache = CharacterAccessCache.accessCache;
        return CharacterAccessCache.refreshAccess(this.activity);
    }
}
