package app.pelsaren;

import android.text.style.ClickableSpan;
import android.view.View;

import com.lorlenix.pelsaren.ui.wardrobe.WardrobeOrdersActivity;

/**
 * A linked terms title in the order footer's agreement text (WardrobeFooterBuilder): a tap opens the
 * purchase agreement of that version (LegalLinks.openPurchaseDocument). A link without a version
 * does nothing.
 */
public final class TermsLinkSpan extends ClickableSpan {
    public final String version;
    public final int kind;
    public final WardrobeOrdersActivity activity;

    public TermsLinkSpan(String version, int kind, WardrobeOrdersActivity activity) {
        this.version = version;
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        if (this.version != null) {
            LegalLinks.openPurchaseDocument(this.activity, this.version);
        }
    }
}
