package app.pelsaren;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import com.lorlenix.pelsaren.ui.account.AccountFragment;

/**
 * Loads the emergency contact for accountKey. There is no suspension point, so the first invokeSuspend
 * always completes with the loaded value or null.
 */
public final class EmergencyContactLoadCoroutine extends SuspendLambda implements Function2 {
    public Object scope;
    public final AccountFragment fragment;
    public final String accountKey;

    public EmergencyContactLoadCoroutine(AccountFragment accountFragment, String key, Continuation continuation) {
        super(2, continuation);
        this.fragment = accountFragment;
        this.accountKey = key;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        EmergencyContactLoadCoroutine emergencyContactLoadCoroutine = new EmergencyContactLoadCoroutine(this.fragment, this.accountKey, continuation);
        emergencyContactLoadCoroutine.scope = value;
        return emergencyContactLoadCoroutine;
    }

    @Override
    public final Object invoke(Object scopeArg, Object continuation) {
        return ((EmergencyContactLoadCoroutine) create((CoroutineScope) scopeArg, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object contact;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.i1(result);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        AccountFragment accountFragment = this.fragment;
        String key = this.accountKey;
        // Any Throwable from getSession or getEmergencyContact is caught and turned into a value. When that value
        // is a Failure2 the caller gets null, not an exception.
        try {
            contact = AccountFragment.getSession(accountFragment).getEmergencyContact(key);
        } catch (Throwable th) {
            contact = ResultKt.B(th);
        }
        if (contact instanceof Failure2) {
            return null;
        }
        return contact;
    }
}
