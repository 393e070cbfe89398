/*
 * Coroutine body that asks the activity's profile API to delete the given emergency contact and
 * reports the outcome as a Boolean. create copies activity and contact into a fresh instance that
 * holds the scope, and invoke runs that instance at once.
 */
package app.pelsaren;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import com.lorlenix.pelsaren.ui.account.EmergencyContactActivity;

public final class EmergencyContactSaver extends SuspendLambda implements mr0 {
    public final EmergencyContactActivity activity;
    public final String contact;
    public Object scope;

    public EmergencyContactSaver(EmergencyContactActivity emergencyContactActivity, String contact, Continuation continuation) {
        super(2, continuation);
        this.activity = emergencyContactActivity;
        this.contact = contact;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((EmergencyContactSaver) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(tq2.a);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        EmergencyContactSaver emergencyContactSaver = new EmergencyContactSaver(this.activity, this.contact, continuation);
        emergencyContactSaver.scope = obj;
        return emergencyContactSaver;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        s21.i1(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        try {
            ((AuthApi) this.activity.profileApi.getValue()).deleteEmergencyContact(this.contact);
            obj = tq2.a;
        } catch (Throwable e) {
            obj = s21.B(e);
        }
        // True unless obj is an s62: the success path leaves tq2.a in obj, the failure path
        // whatever s21.B returned.
        return Boolean.valueOf(!(obj instanceof s62));
    }
}
