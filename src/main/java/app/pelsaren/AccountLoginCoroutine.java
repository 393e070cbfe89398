/*
 * Runs as a two-argument suspend lambda that logs the fragment's session out using the stored
 * token. create builds a fresh copy bound to a new continuation and records the scope, and invoke
 * creates that copy and runs its body at once. The body never suspends.
 */
package app.pelsaren;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import com.lorlenix.pelsaren.ui.account.AccountFragment;

public final class AccountLoginCoroutine extends SuspendLambda implements TwoArgFunction {
    public Object scope;
    public final AccountFragment fragment;
    public final String token;

    public AccountLoginCoroutine(AccountFragment accountFragment, String token, Continuation continuation) {
        super(2, continuation);
        this.fragment = accountFragment;
        this.token = token;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        AccountLoginCoroutine coroutine = new AccountLoginCoroutine(this.fragment, this.token, continuation);
        coroutine.scope = value;
        return coroutine;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        AccountLoginCoroutine coroutine = (AccountLoginCoroutine) create((CoroutineScope) scope, (Continuation) continuation);
        Placeholder2 unit = Placeholder2.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the coroutine was resumed with a failure, that failure is rethrown before logout is
        // attempted.
        ResultKt.throwOnFailure(result);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        try {
            AccountFragment.getSession(this.fragment).logout(this.token);
        } catch (Throwable th) {
            // The failure object built here is not returned, so the coroutine ends normally with
            // the unit instance whatever logout throws.
            ResultKt.createFailure(th);
        }
        return Placeholder2.INSTANCE;
    }
}
