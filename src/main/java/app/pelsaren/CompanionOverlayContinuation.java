/*
 * Suspension frame for CompanionOverlayService.requestCompanionReply: on resume it stores the
 * result, flags itself and calls that method again with itself as the continuation, so the method
 * can carry on from where it suspended. Its overlayRef and job fields are not set here.
 */
package app.pelsaren;

import com.lorlenix.pelsaren.overlay.CompanionOverlayService;

public final class CompanionOverlayContinuation extends InterceptedContinuation {
    public final CompanionOverlayService service;
    public CompanionOverlayService overlayRef;
    public GameProfile2 job;
    public Object result;

    public int suspendFlags;

    public CompanionOverlayContinuation(CompanionOverlayService companionOverlayService, Continuation continuation) {
        super(continuation);
        this.service = companionOverlayService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks this frame as resumed for the suspending method's state machine.
        this.suspendFlags |= Integer.MIN_VALUE;
        int i = CompanionOverlayService.staticState;
        return this.service.requestCompanionReply(null, this);
    }
}
