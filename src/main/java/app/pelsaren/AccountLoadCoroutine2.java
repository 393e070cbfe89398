package app.pelsaren;

import com.lorlenix.pelsaren.ui.account.AccountFragment;

/**
 * Loads an account for the fragment's session. Every failure becomes null.
 */
public final class AccountLoadCoroutine2 extends SuspendLambdaBase implements Function2Api {
    public Object scope;
    public final AccountFragment fragment;
    public final String accountId;

    @Override
    public final ContinuationApi create(Object obj, ContinuationApi completion) {
        AccountLoadCoroutine2 coroutine = new AccountLoadCoroutine2(this.fragment, this.accountId, completion);
        coroutine.scope = obj;
        return coroutine;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((AccountLoadCoroutine2) create((CoroutineScopeApi) scope, (ContinuationApi) continuation)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SuspendSignal coroutineSingletons = SuspendSignal.COROUTINE_SUSPENDED;
        Helpers.throwOnFailure(obj);
        CoroutineScopeApi coroutineScope = (CoroutineScopeApi) this.scope;
        AccountFragment fragment = this.fragment;
        String accountId = this.accountId;
        Object account;
        try {
            // fetchAccount runs directly inside invokeSuspend, so this lambda never suspends.
            account = AccountFragment.getSession(fragment).fetchAccount(accountId);
        } catch (Throwable th) {
            account = Helpers.createFailure(th);
        }
        // A failed fetch and a fetch that returns null look the same to the caller. Both give
        // null.
        return account instanceof Failure2 ? null : account;
    }

    public AccountLoadCoroutine2(AccountFragment accountFragment, String str, ContinuationApi continuation) {
        super(2, continuation);
        this.fragment = accountFragment;
        this.accountId = str;
    }
}
