/*
 * Coroutine body that passes its captured overlay binding to the service's updateProactiveLevel,
 * so that the binding's proactive-level display is refreshed. It runs to completion without
 * suspending.
 */
package app.pelsaren;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import com.lorlenix.pelsaren.databinding.OverlayCompanionBinding;
import com.lorlenix.pelsaren.overlay.CompanionOverlayService;

public final class CompanionBindingCoroutine extends SuspendLambda implements Function2 {
    public final CompanionOverlayService this$0;
    public final OverlayCompanionBinding $binding;

    public CompanionBindingCoroutine(CompanionOverlayService companionOverlayService, OverlayCompanionBinding overlayCompanionBinding, Continuation continuation) {
        super(2, continuation);
        this.this$0 = companionOverlayService;
        this.$binding = overlayCompanionBinding;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new CompanionBindingCoroutine(this.this$0, this.$binding, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Runs the body on a fresh copy bound to the given completion, discards what the body
        // returns and answers Unit itself.
        CompanionBindingCoroutine companionBindingCoroutine = (CompanionBindingCoroutine) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        companionBindingCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure passed in as the resume value is rethrown here, before the update runs.
        ResultKt.throwOnFailure($result);
        int i = CompanionOverlayService.$r8$clinit;
        // The binding captured at construction is handed over unchanged.
        this.this$0.updateProactiveLevel(this.$binding);
        return Unit.INSTANCE;
    }
}
