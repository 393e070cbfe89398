/*
 * Coroutine body, built per run by create with the scope value, that asks
 * AuthApi.fetchCapabilities for capabilities using the LoginActivity's repository. Anything thrown
 * becomes a failure result, and a failure returns a fallback AppCapabilities instead of
 * propagating.
 */
package app.pelsaren;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import com.lorlenix.pelsaren.ui.auth.LoginActivity;

public final class LoginTokenCheck extends SuspendLambda implements mr0 {

	public final LoginActivity activity;
	public Object scope;

	public LoginTokenCheck(LoginActivity loginActivity, Continuation continuation) {
		super(2, continuation);
		activity = loginActivity;
	}

	@Override public final Continuation create(Object value, Continuation continuation) {
		LoginTokenCheck check = new LoginTokenCheck(activity, continuation);
		check.scope = value;
		return check;
	}

	@Override public final Object invoke(Object value, Object continuation) {
		// invoke builds a fresh instance, so each run has its own scope, then runs it with tq2.a
		// as the result.
		return ((LoginTokenCheck) create((CoroutineScope) value, (Continuation) continuation)).invokeSuspend(tq2.a);
	}

	@Override public final Object invokeSuspend(Object result) {
		CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
		s21.i1(result);
		CoroutineScope coroutineScope = (CoroutineScope) scope;
		Object outcome;
        try {
			LoginActivity loginActivity = activity;
			outcome = AuthApi.fetchCapabilities(LoginActivity.getRepository(loginActivity), loginActivity, 0, 6);
		} catch (Throwable error) {
			outcome = s21.B(error);
		}
		Throwable failure = t62.a(outcome);
		if (failure != null) {
			return new AppCapabilities(false, false, 14);
		} else {
			return outcome;
		}
	}
}
