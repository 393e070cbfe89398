/*
 * Holds the saved locals of a suspended confirmBlackFrame call on CompanionOverlayService and
 * resumes that call.
 */
package app.pelsaren;

import com.lorlenix.pelsaren.overlay.CompanionOverlayService;

/**
 * Continuation of CompanionOverlayService.confirmBlackFrame.
 */
public final class OverlaySuspendContinuation extends InterceptedContinuation {
    public final CompanionOverlayService service;
    public CompanionOverlayService savedService;
    public CapturedVisionFrame frame;
    public boolean flag;
    public int label;
    public Object result;
    public Object savedState;

    public OverlaySuspendContinuation(final CompanionOverlayService service, final Continuation completion) {
        super(completion);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        this.result = o;
        // Setting the top bit of label marks this call as a resumption, so confirmBlackFrame
        // continues with this continuation's saved state. The result is stored first so that it
        // can be read.
        this.label |= Integer.MIN_VALUE;
        return service.confirmBlackFrame(0, 0, false, this);
    }
}
