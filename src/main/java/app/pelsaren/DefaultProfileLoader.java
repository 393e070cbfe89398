/*
 * Coroutine body that loads the account snapshot for the controller's host activity. It first asks
 * ActivityUtilsKt.loadBalance. When that yields nothing, or a balance that is zero or negative, it
 * returns VitalityManager's stored snapshot instead. The work runs without suspending, so the
 * result is returned directly.
 */
package app.pelsaren;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import androidx.appcompat.app.AppCompatActivity;

public final class DefaultProfileLoader extends SuspendLambda implements TwoArgFunction {
    public final CompanionCallController controller;
    public DefaultProfileLoader(CompanionCallController controller, Continuation continuation2) {
        super(2, continuation2);
        this.controller = controller;
    }
    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        // Each launch gets a fresh instance that carries the same controller.
        return new DefaultProfileLoader(this.controller, continuation2);
    }
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DefaultProfileLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }
    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure passed in as the resume value is rethrown before any work starts.
        ResultKt.throwOnFailure(obj);
        ContextCoroutineScope scope = VitalityManager.scope;
        AppCompatActivity context = this.controller.hostActivity;
        Intrinsics.checkNotNullParameter(context, "context");
        AccountSnapshot balance = ActivityUtilsKt.loadBalance(context);
        // A zero balance counts as missing. For example, exactBalance 0.0 returns the stored
        // snapshot, while 12.5 returns the loaded one.
        if (balance == null || balance.exactBalance <= 0.0) {
            return VitalityManager.loadStoredSnapshot(context);
        }
        return balance;
    }

}
