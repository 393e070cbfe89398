/*
 * Uploads an avatar in one step by passing token and code to the AuthApi reached through the
 * activity, and always returns the outcome wrapped in a Result2 instead of throwing.
 */
package app.pelsaren;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import com.lorlenix.pelsaren.ui.account.PersonalProfileActivity;

public final class ProfileUpdateCoroutine extends SuspendLambda implements TwoArgFunction {

    public Object scope;
    public final String token;
    public final PersonalProfileActivity activity;
    public final String code;


    public ProfileUpdateCoroutine(PersonalProfileActivity activity,
            String token,
            String code,
            Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.token = token;
        this.code = code;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // A fresh instance per invocation keeps scope separate for each caller.
        ProfileUpdateCoroutine createProfileUpdateSuspend =
                new ProfileUpdateCoroutine(this.activity,
                        this.token,
                        this.code,
                        continuation);
        createProfileUpdateSuspend.scope = obj;
        return createProfileUpdateSuspend;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return
                ((ProfileUpdateCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(
                        (Object) Placeholder2.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        PersonalProfileActivity activity = this.activity;
        String tokenValue = this.token;
        String codeValue = this.code;
        Object result;
        try {
            // The API is resolved through imagePickOptions inside the try, so a failure there also
            // becomes a failure value rather than an exception.
            result = ((AuthApi) activity.imagePickOptions.getValue()).uploadAvatar(tokenValue, codeValue);
        } catch (Throwable th) {
            result = ResultKt.createFailure(th);
        }
        // A successful value and a failure from createFailure end up in the same Result2 type, so
        // callers must inspect it to tell them apart.
        return new Result2(result);
    }
}
