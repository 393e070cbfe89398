/*
 * Coroutine body that fetches one emergency contact for the given key through the activity's
 * profile API. create copies the activity and key into a fresh instance and stores the scope,
 * invoke runs that copy at once, and invokeSuspend makes one direct call with no suspension point.
 */
package app.pelsaren;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import com.lorlenix.pelsaren.ui.account.EmergencyContactActivity;

public final class EmergencyContactLoader extends SuspendLambda implements mr0 {
    public final EmergencyContactActivity activity;
    public final String contactKey;
    public Object scope;

    public EmergencyContactLoader(EmergencyContactActivity emergencyContactActivity, String key, Continuation continuation) {
        super(2, continuation);
        this.activity = emergencyContactActivity;
        this.contactKey = key;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        EmergencyContactLoader emergencyContactLoader = new EmergencyContactLoader(this.activity, this.contactKey, continuation);
        emergencyContactLoader.scope = value;
        return emergencyContactLoader;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        return ((EmergencyContactLoader) create((CoroutineScope) first, (Continuation) second)).invokeSuspend(tq2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        s21.i1(result);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        EmergencyContactActivity emergencyContactActivity = this.activity;
        String key = this.contactKey;
        Object contact;
        try {
            // The call runs on whatever thread executes this coroutine; any Throwable it throws is
            // turned by s21.B into a failure value instead of propagating.
            contact = ((AuthApi) emergencyContactActivity.profileApi.getValue()).getEmergencyContact(key);
        } catch (Throwable th) {
            contact = s21.B(th);
        }
        // 请求失败时返回 null
        return contact instanceof s62 ? null : contact;
    }
}
