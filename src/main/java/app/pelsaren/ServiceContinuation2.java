/*
 * Continuation frame for CompanionOverlayService.resumeSession. On resume it stores the incoming
 * result, sets the sign bit of label, and re-enters resumeSession with itself as the frame.
 */
package app.pelsaren;

import com.lorlenix.pelsaren.overlay.CompanionOverlayService;

public final class ServiceContinuation2 extends InterceptedContinuation {
    public Object result;
    public int label;
    public String tag;
    public CompanionOverlayService lastService;
    public final CompanionOverlayService service;

    public ServiceContinuation2(CompanionOverlayService service, Continuation completion) {
        super(completion);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label = this.label | Integer.MIN_VALUE;
        return CompanionOverlayService.resumeSession(service, this);
    }
}
