/*
 * Fetches one page of the life feed as a coroutine body. create binds a copy of the fragment, key
 * and cursor to a scope, invoke runs it at once, and invokeSuspend asks the fragment's API for the
 * feed at that key and cursor. Success and failure both come back wrapped in a Result2, so callers
 * must inspect it rather than catch an exception.
 */
package app.pelsaren;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import com.lorlenix.pelsaren.ui.lifefeed.LifeFeedFragment;

public final class LifeFeedLoader extends SuspendLambda implements TwoArgFunction {
    public Object scope;
    public final LifeFeedFragment fragment;
    public final String key;
    public final Long cursor;

    public LifeFeedLoader(LifeFeedFragment fragment, String key, Long cursor, Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
        this.key = key;
        this.cursor = cursor;
    }

    @Override
    public final Continuation create(Object receiver, Continuation completion) {
        LifeFeedLoader loader = new LifeFeedLoader(this.fragment, this.key, this.cursor, completion);
        loader.scope = receiver;
        return loader;
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        return ((LifeFeedLoader) create((CoroutineScope) receiver, (Continuation) completion)).invokeSuspend(Placeholder2.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object outcome;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        s21.i1(result);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        try {
            // A new API object is obtained through createApi on every run.
            outcome = LifeFeedFragment.createApi(this.fragment).fetchFeed(this.key, this.cursor);
        } catch (final Throwable e) {
            outcome = s21.B(e);
        }
        return new Result2(outcome);
    }
}
