package app.pelsaren;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import com.lorlenix.pelsaren.ui.account.AccountFragment;

/**
 * Loads the session for accountKey. There is no suspension point, so the first invokeSuspend
 * always completes with the loaded value or null.
 */
public final class AccountLoadCoroutine extends SuspendLambda implements Function2 {
    public Object scope;
    public final AccountFragment fragment;
    public final String accountKey;

    public AccountLoadCoroutine(AccountFragment accountFragment, String key, Continuation continuation) {
        super(2, continuation);
        this.fragment = accountFragment;
        this.accountKey = key;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        AccountLoadCoroutine accountLoadCoroutine = new AccountLoadCoroutine(this.fragment, this.accountKey, continuation);
        accountLoadCoroutine.scope = value;
        return accountLoadCoroutine;
    }

    @Override
    public final Object invoke(Object scopeArg, Object continuation) {
        return ((AccountLoadCoroutine) create((CoroutineScope) scopeArg, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object session;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.i1(result);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        AccountFragment accountFragment = this.fragment;
        String key = this.accountKey;
        // Any Throwable from getSession or load is caught and turned into a value. When that value
        // is a Failure2 the caller gets null, not an exception.
        try {
            session = AccountFragment.getSession(accountFragment).getEmergencyContact(key);
        } catch (Throwable th) {
            session = ResultKt.B(th);
        }
        if (session instanceof Failure2) {
            return null;
        }
        return session;
    }
}
