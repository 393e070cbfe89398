/*
 * Fills the membership screen's hero LinearLayout with text rows: a gold serif title, a benefit
 * line, an optional price block and a status line. It runs as a one-argument function over the
 * layout through invoke. It calls back into MembershipActivity for views, colours and top-margin
 * params, and reads the activity's membershipState to pick the status text and to decide whether
 * that line shows.
 */
package app.pelsaren;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lorlenix.pelsaren.R;
import com.lorlenix.pelsaren.ui.membership.MembershipActivity;

public final class MembershipHeroBuilder extends r41 implements ir0 {
    public final MembershipActivity activity;
    public final int accentColor;
    public final String price;
    public final int priceColor;

    public MembershipHeroBuilder(MembershipActivity membershipActivity, int i, String str, int i2) {
        super(1);
        this.activity = membershipActivity;
        this.accentColor = i;
        this.price = str;
        this.priceColor = i2;
    }

    @Override
    public final Object invoke(Object obj) {
        LinearLayout hero = (LinearLayout) obj;
        d10.o(hero, "$this$hero");
        MembershipActivity heroColorAccent = this.activity;
        TextView title = heroColorAccent.buildTextView(25.0f, ContextCompat.getColor(heroColorAccent, R.color.drawer_vip_gold_title), "VIP 畅享陪伴", true);
        // Typeface style 1 is Typeface.BOLD, so the title is bold serif.
        title.setTypeface(Typeface.create("serif", 1));
        hero.addView(title);
        String string = heroColorAccent.getString(R.string.drawer_vip_benefit);
        d10.n(string, "getString(...)");
        TextView a = MembershipActivity.buildStyledText(heroColorAccent, string, 13.0f, false, this.accentColor, 4);
        LinearLayout.LayoutParams a2 = heroColorAccent.createTopMarginParams(8);
        hero.addView(a, a2);
        // i holds the status line's visibility: 4 is View.INVISIBLE, switched to 0, View.VISIBLE,
        // only when membershipState is set. Without state the line is hidden but keeps its space.
        int i = 4;
        String str = this.price;
        // With no price, the price line and its note of 30-day periods without auto-renewal are
        // both left out, and the status line follows the benefit line.
        if (str != null) {
            TextView textView = heroColorAccent.buildTextView(30.0f, this.priceColor, "", true);
            SpannableString spannableString = new SpannableString(str.concat("/月"));
            // Only the appended per-month suffix is shrunk to 48% size; for a four-character price
            // the span runs from index 4 to 6. Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE.
            spannableString.setSpan(new RelativeSizeSpan(0.48f), str.length(), spannableString.length(), 33);
            textView.setText(spannableString);
            LinearLayout.LayoutParams a3 = heroColorAccent.createTopMarginParams(10);
            hero.addView(textView, a3);
            TextView text = MembershipActivity.buildStyledText(this.activity, "每期30天 · 不自动续费", 12.0f, false, this.accentColor, 4);
            LinearLayout.LayoutParams a4 = this.activity.createTopMarginParams(4);
            hero.addView(text, a4);
        }
        MembershipActivity context = this.activity;
        MembershipState state = context.membershipState;
        // Shows "membership expired" when the state has an expiredAt, otherwise "no membership
        // active"; with a null state the second text is picked, but the line is hidden.
        String str2 = (state != null ? state.expiredAt : null) != null ? "会员已到期" : "当前未开通会员";
        TextView statusText = MembershipActivity.buildStyledText(context, str2, 12.0f, false, this.accentColor, 4);
        if (this.activity.membershipState != null) {
            i = 0;
        }
        statusText.setVisibility(i);
        LinearLayout.LayoutParams a5 = this.activity.createTopMarginParams(8);
        hero.addView(statusText, a5);
        return tq2.a;
    }
}
