/*
 * Runs as a two-argument suspend lambda that, given a coroutine scope, first clears a MessageStore
 * through clearForUser and then clears the visible chat through a ChatRepository, both built from
 * the stored Context. create makes a fresh copy bound to the scope, invoke runs that copy at once
 * with Unit as the resumed value, and invokeSuspend does all the work without returning
 * COROUTINE_SUSPENDED.
 */
package app.pelsaren;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import android.content.Context;

public final class CacheWarmupJob extends SuspendLambda implements TwoArgFunction {

    public Object scope;
    public final Context appContext;

    public CacheWarmupJob(Context context, Continuation continuation) {
        super(2, continuation);
        this.appContext = context;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        CacheWarmupJob cacheWarmupJob = new CacheWarmupJob(appContext, continuation);
        cacheWarmupJob.scope = obj;
        return cacheWarmupJob;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((CacheWarmupJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object createFailure;
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        MessageStore messageBroadcaster = new MessageStore(this.appContext, null);
        // The MessageStore is closed whether clearForUser returns or throws. An exception from
        // clearForUser is rethrown after closing; it is not turned into a false result.
        try {
            messageBroadcaster.clearForUser();
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                Closeables.closeResourceFinally(messageBroadcaster, th);
            }
        }
        Closeables.closeResourceFinally(messageBroadcaster, null);
        // Only this second step is caught, so the returned Boolean is true when clearVisibleChat
        // completes and false when it throws.
        try {
            ChatRepository chatRepository = new ChatRepository(this.appContext);
            ChatRepository.clearVisibleChat(chatRepository);
            createFailure = UnitValue.INSTANCE;
        } catch (Throwable th) {
            createFailure = ResultKt.createFailure(th);
        }
        return !(createFailure instanceof ResultFailure);
    }
}
