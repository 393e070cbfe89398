/*
 * Click handler for the membership screen. Action code 0 calls loadMembership on the activity, and
 * every other code calls openWardrobe. The code is fixed at construction, so one class can serve
 * several buttons.
 */
package app.pelsaren;

import android.view.View;

import com.lorlenix.pelsaren.ui.membership.MembershipActivity;

public final class MembershipClickListener implements View.OnClickListener {
    public final int action;
    public final MembershipActivity activity;

    public MembershipClickListener(MembershipActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.activity.loadMembership();
                return;
            default:
                this.activity.openWardrobe();
                return;
        }
    }
}
