/*
 * Implements a two-argument suspend lambda that asks the account fragment's session to clear
 * memory for a token and completes with a Boolean. create copies the fragment and token into a
 * fresh instance bound to the given scope. invoke runs that fresh instance's body straight away;
 * the body has no suspension points and returns true or false directly.
 */
package app.pelsaren;

import com.lorlenix.pelsaren.ui.account.AccountFragment;

public final class MemoryClearCoroutine extends SuspendLambda implements TwoArgFunction {
    public final AccountFragment fragment;
    /**
     * Set by create to the first argument of invoke; invokeSuspend never reads it.
     */
    public Object scope;
    public final String token;

    public MemoryClearCoroutine(AccountFragment accountFragment, String str, Continuation continuation) {
        super(2, continuation);
        this.fragment = accountFragment;
        this.token = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        MemoryClearCoroutine memoryClearCoroutine = new MemoryClearCoroutine(this.fragment, this.token, continuation);
        memoryClearCoroutine.scope = obj;
        return memoryClearCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((MemoryClearCoroutine) create(obj, (Continuation) obj2)).invokeSuspend(Placeholder2.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure result, before any work starts.
        ResultUtils.throwOnFailure(obj);
        Object result;
        // Any exception from clearMemory is caught, so the coroutine completes with false on
        // failure and true on success instead of throwing.
        try {
            AccountFragment.getSession(this.fragment).clearMemory(this.token);
            result = Placeholder2.INSTANCE;
        } catch (Throwable th) {
            result = ResultUtils.createFailure(th);
        }
        // Returns a boxed Boolean: true when clearMemory returned normally, false when a throwable
        // was caught.
        return !(result instanceof Failure2);
    }
}
