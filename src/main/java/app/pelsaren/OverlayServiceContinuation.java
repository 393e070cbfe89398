/*
 * Continuation state for the service's evaluateGameScore. It carries the service and holds slots
 * for values kept across a suspension. On resume it re-enters evaluateGameScore with itself.
 */
package app.pelsaren;

import android.graphics.Bitmap;

import com.lorlenix.pelsaren.overlay.CompanionOverlayService;

public final class OverlayServiceContinuation extends ContinuationImpl {
    public CompanionOverlayService L$0;
    public GameProfile2 L$1;
    public String L$2;
    public Bitmap L$3;
    public Object result;
    public int label;

    public final CompanionOverlayService service;

    public OverlayServiceContinuation(CompanionOverlayService companionOverlayService, Continuation continuation) {
        super(continuation);
        this.service = companionOverlayService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label before re-entering, keeping the other bits of label intact.
        this.label |= Integer.MIN_VALUE;
        // The resume value has already been stored in result, and the second argument is passed as
        // null.
        return CompanionOverlayService.evaluateGameScore(service, null, this);
    }
}
