/*
 * A click action bound to a MembershipActivity, with its behaviour chosen by kind. Kind 0 yields a
 * new CommerceApi for the activity, kind 1 closes the activity, kind 2 opens the character list,
 * and any other value opens the radio screen.
 */
package app.pelsaren;

import android.content.Intent;

import com.lorlenix.pelsaren.radio.RadioActivity;
import com.lorlenix.pelsaren.ui.character.CharacterListActivity;
import com.lorlenix.pelsaren.ui.membership.MembershipActivity;

public final class MembershipActions extends BaseLambda implements ButtonClickHandler {
    public final int kind;
    public final MembershipActivity activity;

    public MembershipActions(MembershipActivity activity, int kind) {
        super(0);
        this.kind = kind;
        this.activity = activity;
    }

    /**
     * invoke never routes kind 0 here. A direct call with kind 0 takes the default branch and
     * opens the radio screen.
     */
    public final void navigate() {
        int i = this.kind;
        MembershipActivity membershipActivity = this.activity;
        switch (i) {
            case 1:
                membershipActivity.finish();
                break;
            case 2:
                membershipActivity.startActivity(new Intent(membershipActivity, CharacterListActivity.class));
                break;
            default:
                membershipActivity.startActivity(new Intent(membershipActivity, RadioActivity.class));
                break;
        }
    }

    @Override
    public final Object invoke() {
        // Each navigation kind returns this shared unit value, so only kind 0 returns anything
        // else.
        UnitValue unit = UnitValue.INSTANCE;
        switch (this.kind) {
            case 0:
                return new CommerceApi(this.activity);
            case 1:
                navigate();
                return unit;
            case 2:
                navigate();
                return unit;
            default:
                navigate();
                return unit;
        }
    }
}
