/*
 * An invoke callback that receives the banner LinearLayout and appends up to three text views: the
 * title, an expiry line when state.expiredAt is set, and a renewal line. The renewal text prefers
 * a renewAvailableAt that is still in the future, then the renewPlan price, and is left out when
 * neither applies. All lines are built through MembershipActivity helpers in titleColor.
 */
package app.pelsaren;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlenix.pelsaren.ui.membership.MembershipActivity;

/**
 * Fills the gold banner shown to an active member: the title, the end of the membership, and the
 * renewal line (when renewal opens, or the price of renewing once it is open and on sale).
 */
public final class VipBannerBuilder extends r41 implements ir0 {
    public final MembershipActivity activity;
    public final int titleColor;
    public final MembershipState state;
    public final Long renewAvailableAt;
    public final WardrobeProduct renewPlan;

    public VipBannerBuilder(MembershipActivity activity, int titleColor, MembershipState state, Long renewAvailableAt, WardrobeProduct renewPlan) {
        super(1);
        this.activity = activity;
        this.titleColor = titleColor;
        this.state = state;
        this.renewAvailableAt = renewAvailableAt;
        this.renewPlan = renewPlan;
    }

    @Override
    public final Object invoke(Object obj) {
        LinearLayout banner = (LinearLayout) obj;
        d10.o(banner, "$this$banner");
        MembershipActivity page = this.activity;
        banner.addView(page.buildTextView(20.0f, this.titleColor, "VIP 会员生效中", true));
        Long until = this.state.expiredAt;
        if (until != null) {
            TextView validity = MembershipActivity.buildStyledText(page, "有效期至 " + MembershipActivity.formatTime(until.longValue()), 13.0f, false, this.titleColor, 4);
            // A top margin of 6 separates the expiry line from the title; the renewal line below
            // uses 4.
            banner.addView(validity, page.createTopMarginParams(6));
        }
        String renewal;
        Long renewAt = this.renewAvailableAt;
        // A renewal time at or before now counts as already open. For example, a renewAt equal to
        // the current time falls through to the price line, or to no line at all when renewPlan is
        // null.
        if (renewAt != null && renewAt.longValue() > System.currentTimeMillis()) {
            renewal = "可于 " + MembershipActivity.formatTime(renewAt.longValue()) + "后续费";
        } else if (this.renewPlan != null) {
            renewal = AppHelper.formatPrice(this.renewPlan.amountFen) + " 续费一期";
        } else {
            renewal = null;
        }
        if (renewal != null) {
            banner.addView(MembershipActivity.buildStyledText(page, renewal, 12.0f, false, this.titleColor, 4), page.createTopMarginParams(4));
        }
        return tq2.a;
    }
}
