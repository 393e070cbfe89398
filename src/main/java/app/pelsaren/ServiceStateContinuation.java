/*
 * Continuation frame for the service's suspending captureVisionFrame call. It keeps that call's
 * saved locals, its last result and its state label. On resume it stores the result and re-enters
 * captureVisionFrame with itself.
 */
package app.pelsaren;

import com.lorlenix.pelsaren.overlay.CompanionOverlayService;

public final class ServiceStateContinuation extends InterceptedContinuation {
    public CompanionOverlayService cachedService;
    public String cachedText;
    public Object result;
    public int label;
    public final CompanionOverlayService service;

    public ServiceStateContinuation(CompanionOverlayService companionOverlayService, Continuation continuation) {
        super(continuation);
        this.service = companionOverlayService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks this as a resumption, so the re-entered call can
        // tell it apart from a fresh call.
        this.label |= Integer.MIN_VALUE;
        int serviceFlag = CompanionOverlayService.DEFAULT_FLAG;
        return this.service.captureVisionFrame(null, this);
    }
}
