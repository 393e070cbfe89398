/*
 * Coroutine body written in SuspendLambda form. invoke calls create, which builds a fresh copy
 * carrying appContext and stores the scope, and then runs invokeSuspend once with Unit.
 * invokeSuspend never suspends: it does all its work synchronously and returns a Boolean.
 */
package app.pelsaren;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import android.content.Context;

/**
 * Coroutine block that clears the stored messages and the visible chat; its result tells whether clearing the chat succeeded.
 */
public final class AppStartupTask extends SuspendLambda implements TwoArgFunction {
    public Object scope;
    public final Context appContext;

    public AppStartupTask(Context context, Continuation completion) {
        super(2, completion);
        this.appContext = context;
    }

    @Override
    public final Object invoke(Object extra, Object receiver) {
        return ((AppStartupTask) create((CoroutineScope) extra, (Continuation) receiver)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        AppStartupTask task = new AppStartupTask(appContext, completion);
        task.scope = value;
        return task;
    }

    @Override
    public final Object invokeSuspend(Object resultValue) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(resultValue);
        Object outcome;
        CoroutineScope scope = (CoroutineScope) this.scope;
        Context context = this.appContext;
        Intrinsics.checkNotNullExpressionValue(context, "$appContext");
        MessageStore store = new MessageStore(context, null);
        // If clearForUser throws, the store is closed and the error is rethrown, so it escapes the
        // coroutine; only a failure in the chat clear below is turned into false.
        try {
            store.clearForUser();
        } catch (Throwable error) {
            try {
                throw error;
            } finally {
                Closeables.closeFinally(store, error);
            }
        }
        // Normal path: the store is closed with no pending error before the chat repository is
        // touched.
        Closeables.closeFinally(store, null);
        try {
            ChatRepository.clearVisibleChat(new ChatRepository(context));
            outcome = Unit.INSTANCE;
        } catch (Throwable error) {
            outcome = ResultKt.createFailure(error);
        }

        // False only when clearVisibleChat threw; the outcome is otherwise Unit.
        return !(outcome instanceof Failure2);
    }
}
