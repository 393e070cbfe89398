/*
 * Passes an (outcome, string, flag) result to closeOverlaySession only while the service's
 * activeTurnStartMs still equals the sessionId captured at construction. Results arriving for any
 * other turn are dropped, and Unit is returned either way.
 */
package app.pelsaren;

import kotlin.jvm.internal.FunctionReference;
import com.lorlenix.pelsaren.overlay.CompanionOverlayService;

public final class OverlaySessionCallback extends FunctionReference implements TripleFunction {
    public final long sessionId;
    public final CompanionOverlayService service;

    public OverlaySessionCallback(final long sessionId, final CompanionOverlayService service) {
        super(3);
        this.sessionId = sessionId;
        this.service = service;
    }

    @Override
    public final Object applyTriple(final Object o, final Object o2, final Object o3) {
        final String s = (String)o;
        final String s2 = (String)o2;
        final boolean b = (Boolean)o3;
        Intrinsics.o(s, "outcome");
        // Ignore results that belong to an earlier session
        if (this.sessionId == this.service.activeTurnStartMs) {
            this.service.closeOverlaySession(s, s2, b);
        }
        return Unit.a;
    }
}
