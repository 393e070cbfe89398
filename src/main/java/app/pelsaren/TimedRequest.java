/*
 * Coroutine block that asks the call session's authorization cache to load a lease for a wardrobe
 * request. It passes the request, its release parameters, the current elapsed-realtime clock, the
 * session's process id and the start time captured when the block was created. invokeSuspend
 * returns loadLease's result directly.
 */
package app.pelsaren;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import android.os.SystemClock;

public final class TimedRequest extends SuspendLambda implements Function2 {
    public final CallSession owner;
    public final WardrobeSession request;
    public final WardrobeRelease params;
    public final long startTime;

    public TimedRequest(CallSession call, WardrobeSession credential, WardrobeRelease outfitEquipEntry, long j, Continuation continuation) {
        super(2, continuation);
        this.owner = call;
        this.request = credential;
        this.params = outfitEquipEntry;
        this.startTime = j;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Rebuilds the block with the same captured owner, request, parameters and start time for
        // each launch.
        return new TimedRequest(this.owner, this.request, this.params, this.startTime, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((TimedRequest) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        StdlibFunctions.throwOnFailure(obj);
        CallSession callSession = this.owner;
        WardrobeAuthorizationCache serviceScope = callSession.getBackdropStore();
        // The current time comes from SystemClock.elapsedRealtime, which counts from boot and
        // ignores wall-clock changes. startTime is passed separately, exactly as given to the
        // constructor.
        return serviceScope.loadLease(this.request, this.params, SystemClock.elapsedRealtime(), callSession.getProcessId(), this.startTime);
    }
}
