/*
 * Packages a staleness check as a no-argument task. A token is captured when the task is built,
 * and invoking the task reports whether that token still matches the target's live state.
 */
package app.pelsaren;

import com.lorlenix.pelsaren.overlay.CompanionOverlayService;

/**
 * Checks that a scheduled check is still current. Kinds 0 and 1 test a CompanionCallController; any other
 * kind tests a CompanionOverlayService.
 */
public final class CompanionCheckTask extends LambdaBase implements Finishable {
    /**
     * Kinds 0 and 1 come from the controller constructor's argument; the service constructor
     * always sets kind 2.
     */
    public final int kind;
    public final long token;
    public final Object target;

    public CompanionCheckTask(CompanionCallController scheduleOwner, long token, int kind) {
        super(0);
        this.target = scheduleOwner;
        this.token = token;
        this.kind = kind;
    }

    public final Boolean evaluate() {
        int kind = this.kind;
        long token = this.token;
        Object obj = this.target;
        switch (kind) {
            case 0:
                CompanionCallController scheduleOwner = (CompanionCallController) obj;
                // True only if the controller is not destroyed and callSequence still equals the
                // captured token. For example, token 5 against callSequence 6 gives false.
                return Boolean.valueOf(!scheduleOwner.destroyed.get() && token == scheduleOwner.callSequence.get());
            case 1:
                CompanionCallController scheduleOwner2 = (CompanionCallController) obj;
                return Boolean.valueOf(!scheduleOwner2.destroyed.get() && token == scheduleOwner2.callSequence.get());
            default:
                CompanionOverlayService companionOverlayService = (CompanionOverlayService) obj;
                // The token is compared with activeTurnStartMs, so any later turn start makes the
                // check false; callMode must also be on and isStateReady must return true.
                return Boolean.valueOf(token == companionOverlayService.activeTurnStartMs && companionOverlayService.callMode && companionOverlayService.isStateReady());
        }
    }

    @Override
    public final Object invoke() {
        // Every branch calls evaluate, which returns the boxed Boolean result.
        switch (this.kind) {
            case 0:
                return evaluate();
            case 1:
                return evaluate();
            default:
                return evaluate();
        }
    }

    public CompanionCheckTask(long token, CompanionOverlayService companionOverlayService) {
        super(0);
        this.kind = 2;
        this.token = token;
        this.target = companionOverlayService;
    }
}
