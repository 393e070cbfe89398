/*
 * Holds the suspended state of CompanionOverlayService.runSuspend: its resume result and label,
 * plus locals such as the state, session key, captured frame and service, which are saved across
 * suspensions.
 */
package app.pelsaren;

import com.lorlenix.pelsaren.overlay.CompanionOverlayService;

public final class OverlayContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public Object state;
    public String sessionKey;
    public CapturedVisionFrame frame;
    public CompanionOverlayService service;
    public final CompanionOverlayService owner;

    public OverlayContinuation(CompanionOverlayService owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The high bit of label marks a resumption, so runSuspend, re-entered with this object,
        // continues from its label instead of starting over.
        this.label |= Integer.MIN_VALUE;
        int flags = CompanionOverlayService.flags;
        return this.owner.runSuspend(this);
    }
}
