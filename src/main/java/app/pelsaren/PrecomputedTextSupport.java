/*
 * Reports a Spannable as having no spans exactly when it is a PrecomputedText, without looking at
 * its real spans.
 */
package app.pelsaren;

import android.text.PrecomputedText;
import android.text.Spannable;

public final class PrecomputedTextSupport extends PelsaRenCore {
    @Override
    public final boolean hasNoSpans(Spannable spannable) {
        return spannable instanceof PrecomputedText;
    }
}
