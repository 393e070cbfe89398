package app.pelsaren;

import android.content.Context;
import java.io.File;

/**
 * Load job of ResourceLeaseManager: once the lease's root is bound (handle from Helpers.bindRoot,
 * 0 without the native player), loads the visuals of the lease's installed pack under that root
 * on the manager's single-thread scope. A job whose root is no longer the active one stops early.
 */
public final class LeaseLoadTask extends SuspendLambda implements TwoArgFunction {
    public final Context appContext;
    public final File root;
    public final ActivationState lease;
    public final long handle;

    public LeaseLoadTask(Context appContext, File root, ActivationState lease, long handle, Continuation continuation) {
        super(2, continuation);
        this.appContext = appContext;
        this.root = root;
        this.lease = lease;
        this.handle = handle;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new LeaseLoadTask(this.appContext, this.root, this.lease, this.handle, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        LeaseLoadTask job = (LeaseLoadTask) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.a;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.i1(result);
        Pair active = ResourceLeaseManager.activeRoot;
        if (active == null || !KotlinSupport.areEqual(active.first, this.root)) {
            return Unit.a;
        }
        OutfitStateCache.INSTANCE.loadLeaseVisuals(this.appContext, this.root, this.lease);
        return Unit.a;
    }
}
