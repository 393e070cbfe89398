/*
 * Builds the footer of the wardrobe order screen into a given LinearLayout. It first adds an
 * agreement row with a checkbox and tappable terms titles, then an action row with either a top-up
 * button or a price column, followed by the submit view. The terms links come from the checkout's
 * agreement version, and the four listed outfit and character versions also link their paired
 * beans terms. The submit view's enabled state and alpha come from $showDivider. Its click
 * listener receives the checkbox together with the submit and agreement-prompt actions.
 */
package app.pelsaren;

import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lorlenix.pelsaren.R;
import com.lorlenix.pelsaren.ui.wardrobe.WardrobeOrdersActivity;

import java.util.ListIterator;

public final class WardrobeFooterBuilder extends LambdaBase implements SingleArgCallback {
    public final WardrobeOrdersActivity this$0;
    /**
     * Decides whether the submit view is enabled; alpha is 1.0 when enabled and 0.45 otherwise.
     */
    public final boolean $showDivider;

    public final TextView $submit;

    /**
     * Bean count shown when the price is zero; a positive value also selects the remaining-cash
     * label.
     */
    public final Integer $canAfford;

    public final WardrobeProduct $beanPrice;

    /**
     * Price amount. Zero shows the bean count, a positive value goes through
     * AppHelper.formatPrice, and a positive value with a non-null $canAfford and no order shows
     * the top-up button.
     */
    public final int $onSubmit;

    /**
     * Chooses the submit view's width mode in the action row.
     */
    public final boolean $termsExpanded;

    /**
     * An existing order; when non-null, the top-up button is never shown.
     */
    public final WardrobeOrder $enabled;

    /**
     * Parameters land in fields with different names ($market goes to $showDivider, $termsExpanded
     * to $onSubmit, and so on), and the body reads only the fields.
     */
    public WardrobeFooterBuilder(WardrobeOrdersActivity $receiver, TextView p1, boolean $market, WardrobeProduct $showDivider, Integer $onSubmit, int $termsExpanded, WardrobeOrder $beanPrice, boolean $canAfford) {
        super(1);
        this.this$0 = $receiver;
        this.$submit = p1;
        this.$showDivider = $market;
        this.$beanPrice = $showDivider;
        this.$canAfford = $onSubmit;
        this.$onSubmit = $termsExpanded;
        this.$enabled = $beanPrice;
        this.$termsExpanded = $canAfford;
    }

    @Override
    public final Object invoke(Object p1) {
        LinearLayout layout = (LinearLayout) p1;
        NullChecks.checkNotNullParameter(layout, "$this$showFooter");
        int footerStyle = WardrobeOrdersActivity.FOOTER_STYLE;
        WardrobeOrdersActivity activity = this.this$0;
        ViewGroup agreementRow = activity.newFooterRow();
        PurchaseTerms terms = activity.checkoutState != null ? activity.checkoutState.agreement : null;
        String missing = null;
        String title = TermsTitles.titleOf(terms != null ? terms.version : null);
        PurchaseTerms currentTerms = activity.checkoutState != null ? activity.checkoutState.agreement : null;
        String termsId;
        if (currentTerms != null) {
            termsId = currentTerms.version;
        } else {
            termsId = null;
        }
        // outfit and character purchases also link the matching beans terms
        String beansTermsId;
        if (termsId != null) {
            switch (termsId) {
                case "purchase-outfit-20261120-v1":
                    beansTermsId = "purchase-beans-20261120-v1";
                    break;
                case "purchase-outfit-20261120-v2":
                    beansTermsId = "purchase-beans-20261120-v2";
                    break;
                case "purchase-character-20261120-v1":
                    beansTermsId = "purchase-beans-20261120-v1";
                    break;
                case "purchase-character-20261120-v2":
                    beansTermsId = "purchase-beans-20261120-v2";
                    break;
                // Any other version links only the main terms.
                default:
                    beansTermsId = null;
                    break;
            }
        } else {
            beansTermsId = null;
        }
        java.util.ArrayList links = new java.util.ArrayList();
        PurchaseTerms linkedTerms = activity.checkoutState != null ? activity.checkoutState.agreement : null;
        String linkId = linkedTerms != null ? linkedTerms.version : missing;
        // The main terms link is always added; its key is null when the checkout has no agreement.
        links.add(new ValuePair(title, linkId));
        if (beansTermsId != null) {
            String beansTitle = TermsTitles.titleOf(beansTermsId);
            links.add(new ValuePair(beansTitle, beansTermsId));
        }
        java.util.List builtLinks = links;
        // The text is a fixed prefix followed by each title wrapped in bracket characters and
        // joined by a fixed separator. Limit -1 means no truncation, so two links give prefix,
        // first bracketed title, separator, second bracketed title.
        String agreementText = "\u6211\u5df2\u9605\u8bfb\u5e76\u540c\u610f\u8d2d\u4e70\u987b\u77e5\u53ca"
                .concat(kotlin.collections.CollectionsKt.joinToString(builtLinks, "\u53ca", "", "", -1, "...", link -> "\u300a" + ((ValuePair) link).first + "\u300b"));
        SpannableString spannable = new SpannableString(agreementText);
        ListIterator iterator = builtLinks.listIterator(0);
        while (true) {
            ListIterator linkIterator = iterator;
            if (!linkIterator.hasNext()) {
                break;
            }
            ValuePair link = (ValuePair) linkIterator.next();
            String linkTitle = (String) link.first;
            String linkKey = (String) link.second;
            String quoted = DataClassHelpers.concat3("\u300a", linkTitle, "\u300b");
            // Each span covers the first occurrence of its bracketed title. Flag 33 is
            // SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at either edge is not linked.
            int start = kotlin.text.StringsKt.indexOf(agreementText, quoted, 0, false);
            spannable.setSpan(new TermsLinkSpan(linkKey, 2, activity), start, quoted.length() + start, 33);
        }
        CheckBox box = new CheckBox(activity);
        box.setContentDescription(agreementText);
        // The box is shown checked only if the user accepted and an agreement actually exists.
        box.setChecked(activity.agreementAccepted && activity.checkoutState != null && activity.checkoutState.agreement != null);
        // The box can be toggled only when not loading and the product agreement is current.
        box.setEnabled(!activity.loading && activity.isProductAgreementCurrent());
        box.setButtonTintList(activity.accentTintList());
        WardrobeOrdersClickAction agreementPrompt = new WardrobeOrdersClickAction(activity, 3);
        WardrobeOrdersClickAction submitAction = new WardrobeOrdersClickAction(activity, 4);
        IndexedCallback onAgreementChanged = new IndexedCallback(activity, 15, this.$beanPrice);
        View submit = this.$submit;
        NullChecks.checkNotNullParameter(submit, "submit");
        boolean enabled = this.$showDivider;
        submit.setEnabled(enabled);
        submit.setAlpha(enabled ? 1.0F : 0.45F);
        submit.setOnClickListener(new SubmitClickListener(enabled, box, submitAction, agreementPrompt));
        box.setOnCheckedChangeListener(new CheckedChangeRelay(4, onAgreementChanged));
        // Checkbox is 40 by 48 dp; the label after it uses width 0 with weight 1 to fill the rest
        // of the row.
        agreementRow.addView(box, new LinearLayout.LayoutParams(activity.dp(40), activity.dp(48)));
        TextView agreementView = activity.makeLabel(12.0F, ContextCompat.getColor(activity, R.color.order_muted), agreementText, false);
        agreementView.setText(spannable);
        agreementView.setMovementMethod(LinkMovementMethod.getInstance());
        agreementRow.addView(agreementView, new LinearLayout.LayoutParams(0, -2, 1.0F));
        WardrobeOrdersActivity.addChild(activity, layout, agreementRow, 0, 6);
        ViewGroup actionRow = activity.newFooterRow();
        WardrobeOrdersActivity host = this.this$0;
        Integer canAfford = this.$canAfford;
        int amount = this.$onSubmit;
        WardrobeOrder order = this.$enabled;
        // A known bean count, a positive price and no existing order show a top-up button instead
        // of the price column.
        if (canAfford != null && amount > 0 && order == null) {
            actionRow.addView(WardrobeOrdersActivity.makeButton(host, "\u5145\u503c\u6696\u8c46", false, 15.0F, new WardrobeOrdersClickAction(host, 5), 4),
                    host.buttonLayoutParams(false));
        } else {
            LinearLayout priceColumn = host.newColumn();
            // One of three fixed labels: zero amount gives the first, a positive $canAfford gives
            // the second, and anything else gives the third.
            String priceLabel = amount == 0 ? "\u5e94\u4ed8\u6696\u8c46"
                    : canAfford != null && canAfford.intValue() > 0 ? "\u8fd8\u9700\u652f\u4ed8\u73b0\u91d1"
                    : "\u5e94\u4ed8\u91d1\u989d";
            WardrobeOrdersActivity.addChild(host, priceColumn,
                    host.makeLabel(12.0F, ContextCompat.getColor(host, R.color.order_muted), priceLabel, false), 0, 6);
            String priceText = amount == 0 ? canAfford + " \u6696\u8c46" : AppHelper.formatPrice(amount);
            WardrobeOrdersActivity.addChild(host, priceColumn,
                    host.makeLabel(22.0F, ContextCompat.getColor(host, R.color.order_action), priceText, true), 2, 4);
            actionRow.addView(priceColumn, new LinearLayout.LayoutParams(0, -2, 1.0F));
        }
        boolean wide = this.$termsExpanded;
        LinearLayout.LayoutParams params;
        // Reuses the top-up condition. The top-up case takes button params, weighted 2 when wide.
        // Otherwise the width is wrap-content when wide and a fixed 136 dp when not.
        if (canAfford != null && amount > 0 && order == null) {
            params = host.buttonLayoutParams(true);
            if (wide) {
                params.weight = 2.0F;
            }
        } else if (wide) {
            params = new LinearLayout.LayoutParams(-2, -2);
        } else {
            params = new LinearLayout.LayoutParams(host.dp(136), -2);
        }
        // The captured submit view is always the last child of the action row.
        actionRow.addView(submit, params);
        WardrobeOrdersActivity.addChild(activity, layout, actionRow, 4, 4);
        return UnitValue.INSTANCE;
    }
}
