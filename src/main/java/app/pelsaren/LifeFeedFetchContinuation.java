/*
 * Coroutine body that calls likePost on an API built from the captured LifeFeedFragment, passing
 * the captured post's id and keyword. invoke builds a fresh instance through create, which carries
 * the scope, and runs it at once; the call finishes without suspending, and its outcome, success
 * or failure, comes back wrapped in Result2.
 */
package app.pelsaren;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import com.lorlenix.pelsaren.ui.lifefeed.LifeFeedFragment;

public final class LifeFeedFetchContinuation extends SuspendLambda implements TwoArgFunction {
    public Object scope;
    public final LifeFeedFragment feedFragment;
    public final String feedKeyword;
    public final LifeFeedPost feedParams;

    public LifeFeedFetchContinuation(LifeFeedFragment feedFragment, String str, LifeFeedPost lifeFeedPost, Continuation continuation) {
        super(2, continuation);
        this.feedFragment = feedFragment;
        this.feedKeyword = str;
        this.feedParams = lifeFeedPost;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        String str = this.feedKeyword;
        LifeFeedPost lifeFeedPost = this.feedParams;
        LifeFeedFetchContinuation lifeFeedFetchContinuation = new LifeFeedFetchContinuation(this.feedFragment, str, lifeFeedPost, continuation);
        // The scope is stored on the copy, not on the original, so each launch works on its own
        // instance.
        lifeFeedFetchContinuation.scope = obj;
        return lifeFeedFetchContinuation;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LifeFeedFetchContinuation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Placeholder2.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown here before any request is made.
        ResultUtils.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        Object objM2954constructorimpl;
        try {
            // Any exception from building the API or from likePost becomes a failure value inside
            // the Result2 instead of propagating to the scope.
            objM2954constructorimpl = LifeFeedFragment.createApi(this.feedFragment).likePost(this.feedParams.id, this.feedKeyword);
        } catch (Throwable th) {
            objM2954constructorimpl = ResultUtils.createFailure(th);
        }
        return new Result2(objM2954constructorimpl);
    }
}
