package app.pelsaren;

import com.lorlenix.pelsaren.ui.account.AccountFragment;

public final class AccountUpdateCoroutine extends SuspendLambda implements TwoArgFunction {
    public final AccountFragment fragment;
    public Object scope;
    public final String token;

    public AccountUpdateCoroutine(AccountFragment accountFragment, String str, Continuation continuation) {
        super(2, continuation);
        this.fragment = accountFragment;
        this.token = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each start gets a fresh instance bound to the given scope, and the fragment and token
        // carry over.
        AccountUpdateCoroutine accountUpdateCoroutine = new AccountUpdateCoroutine(this.fragment, this.token, continuation);
        accountUpdateCoroutine.scope = obj;
        return accountUpdateCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((AccountUpdateCoroutine) create(obj, (Continuation) obj2)).invokeSuspend(Placeholder2.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed incoming result is rethrown before any work runs.
        ResultUtils.throwOnFailure(obj);
        Object result;
        // Any exception from updateToken is caught, so the coroutine completes with false on
        // failure and true on success instead of throwing.
        try {
            AccountFragment.getSession(this.fragment).clearMemory(this.token);
            result = Placeholder2.INSTANCE;
        } catch (Throwable th) {
            result = ResultUtils.createFailure(th);
        }
        return !(result instanceof Failure2);
    }
}
