package app.pelsaren;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import com.lorlenix.pelsaren.ui.account.AccountFragment;

/**
 * Coroutine body that deletes the account of the given token through the fragment's session.
 */
public final class AccountDeletionCoroutine extends SuspendLambda implements TwoArgFunction {
    public Object scope;
    public final AccountFragment fragment;
    public final String payload;

    public AccountDeletionCoroutine(AccountFragment accountFragment, String payload, Continuation continuation) {
        super(2, continuation);
        this.fragment = accountFragment;
        this.payload = payload;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        AccountDeletionCoroutine accountDeletionCoroutine = new AccountDeletionCoroutine(this.fragment, this.payload, completion);
        accountDeletionCoroutine.scope = value;
        return accountDeletionCoroutine;
    }

    @Override
    public final Object invoke(Object value, Object p2) {
        return ((AccountDeletionCoroutine) create((CoroutineScope) value, (Continuation) p2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        Object outcome;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(value);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        AccountFragment accountFragment = this.fragment;
        String token = this.payload;
        // Exceptions from the session lookup or from deleteAccount are caught and returned inside the
        // ResultHolder as a failure rather than thrown. Callers must inspect the result to see
        // whether the account was deleted.
        try {
            AccountFragment.getSession(accountFragment).deleteAccount(token);
            outcome = UnitValue.INSTANCE;
        } catch (Throwable th) {
            outcome = ResultKt.createFailure(th);
        }
        return new Result2(outcome);
    }
}
