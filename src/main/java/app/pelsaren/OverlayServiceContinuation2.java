/*
 * Holds suspension state for CompanionOverlayService.sendUtterance: its fields keep that
 * function's values across suspensions, and label records where it resumes. invokeSuspend stores
 * the incoming result, sets the top bit of label and re-enters sendUtterance with this object.
 */
package app.pelsaren;

import com.lorlenix.pelsaren.overlay.CompanionOverlayService;

import java.io.Serializable;

public final class OverlayServiceContinuation2 extends InterceptedContinuation {
    public boolean Z$3;
    public int I$0;
    public Object result;
    public int label;
    public CompanionOverlayService L$0;
    public Object L$1;
    public Serializable L$2;
    public String L$3;
    public String L$4;
    public Object L$5;
    public Object L$6;
    public String L$7;
    public String L$8;
    public Serializable L$9;
    public String L$10;
    public String L$11;
    public Object L$12;
    public Object L$13;
    public String L$14;
    public String L$15;
    public String L$16;
    public String L$17;
    public String L$18;
    public String L$19;
    public String L$20;
    public long J$0;
    public long J$1;
    public boolean Z$0;
    public boolean Z$1;
    public boolean Z$2;

    public final CompanionOverlayService serviceRef;

    public OverlayServiceContinuation2(CompanionOverlayService serviceRef, Continuation continuation) {
        super(continuation);
        this.serviceRef = serviceRef;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        // Only this continuation carries state into the call; every other argument is null, 0 or
        // false.
        return CompanionOverlayService.sendUtterance(this.serviceRef, null, null, 0L, null, null, false, null, null, false, null, false, null, null, null, null, null, this);
    }
}
