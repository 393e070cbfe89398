/*
 * Coroutine body that runs one avatar upload through an account fragment's session and wraps the
 * outcome as a result value. The constructor captures the fragment, account string and token.
 * create copies them into a fresh instance bound to the given scope, and invoke chains create into
 * invokeSuspend, so each launch runs on its own instance. Any throwable from the upload is caught
 * and stored as a failure instead of propagating.
 */
package app.pelsaren;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import com.lorlenix.pelsaren.ui.account.AccountFragment;

public final class AccountRequestContinuation extends SuspendLambda implements TwoArgFunction {
    public final String account;
    public Object scope;
    public final AccountFragment fragment;
    public final String token;

    public AccountRequestContinuation(AccountFragment accountFragment, String str, String str2, Continuation continuation) {
        super(2, continuation);
        this.fragment = accountFragment;
        this.account = str;
        this.token = str2;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        AccountRequestContinuation accountRequestContinuation = new AccountRequestContinuation(fragment, this.account, this.token, continuation);
        accountRequestContinuation.scope = scope;
        return accountRequestContinuation;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((AccountRequestContinuation)this.create((CoroutineScope)scope, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        Object object2 = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure passed in on resume is rethrown here, before any upload starts.
        ResultKt.throwOnFailure(object);
        CoroutineScope coroutineScope = (CoroutineScope)this.scope;
        AccountFragment accountFragment = this.fragment;
        String string2 = this.account;
        String string3 = this.token;
        Object object3;
        try {
            object3 = AccountFragment.getSession(accountFragment).uploadAvatar(string2, string3);
        }
        catch (Throwable throwable) {
            object3 = ResultKt.createFailure(throwable);
        }
        // Success and captured failure both leave through the same Result2 wrapper, so callers
        // must inspect it rather than catch exceptions.
        return new Result2(object3);
    }
}
