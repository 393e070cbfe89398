/*
 * Suspension frame for ReferralPageActivity.loadReferralState; owner is the activity handed back
 * on every resume. invokeSuspend records the resumed value in result and re-enters that method
 * with this frame and a null second argument.
 */
package app.pelsaren;

import com.lorlenix.pelsaren.ui.referral.ReferralPageActivity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReferralPageContinuation extends ContinuationImpl {
    public ReferralPageActivity savedActivity;
    public ReferralSession savedState;
    public Object result;
    public int state;
    public final ReferralPageActivity owner;

    public ReferralPageContinuation(ReferralPageActivity referralPageActivity, Continuation<Object> continuation) {
        super(continuation);
        this.owner = referralPageActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The high bit marks this frame as being resumed.
        this.state |= 0x80000000;
        return ReferralPageActivity.loadReferralState(this.owner, null, this);
    }
}
