/*
 * Coroutine body that loads the current user for one account id through the fragment's session and
 * returns that user, or null if the lookup threw. invoke does not run this instance: it builds a
 * fresh copy through create, binds the scope to it, and runs invokeSuspend on the copy at once
 * with the unit value. Each call therefore works on its own instance and scope.
 */
package app.pelsaren;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import com.lorlenix.pelsaren.ui.account.AccountFragment;

public final class AccountLoadCoroutine2 extends SuspendLambda implements Function2 {
    public Object scope;
    public final AccountFragment fragment;
    public final String accountId;

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        // The copy keeps the same fragment and account id, so repeated invocations load the same
        // account.
        AccountLoadCoroutine2 coroutine = new AccountLoadCoroutine2(this.fragment, this.accountId, completion);
        coroutine.scope = obj;
        return coroutine;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((AccountLoadCoroutine2) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        Helpers.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        AccountFragment fragment = this.fragment;
        String accountId = this.accountId;
        Object account;
        try {
            account = AccountFragment.getSession(fragment).fetchCurrentUser(accountId);
        } catch (Throwable th) {
            // Every throwable from the fetch, unchecked ones included, becomes a failure marker
            // here, and the return below turns that marker into null, so callers never see the
            // exception.
            account = Helpers.createFailure(th);
        }
        return account instanceof Failure2 ? null : account;
    }

    public AccountLoadCoroutine2(AccountFragment accountFragment, String str, Continuation continuation) {
        super(2, continuation);
        this.fragment = accountFragment;
        this.accountId = str;
    }
}
