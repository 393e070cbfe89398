/*
 * Click listener for the rate prompt dialog whose kind picks the result it dismisses with: 0 gives
 * POSITIVE, 1 gives NEGATIVE and any other value gives LATER. Each instance is fixed to one choice
 * at construction.
 */
package app.pelsaren;

import android.view.View;

import com.lorlenix.pelsaren.rating.RatePromptDialog;

public final class RatePromptClickListener implements View.OnClickListener {
    public final int kind;
    public final RatePromptDialog this$0;

    public RatePromptClickListener(RatePromptDialog ratePromptDialog, int kind) {
        this.kind = kind;
        this.this$0 = ratePromptDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                int i = RatePromptDialog.$r8$clinit;
                // A null dialog fails this check before any dismissal happens.
                Checks.checkNotNullParameter(this.this$0, "this$0");
                this.this$0.dismissWithResult(RateChoice.POSITIVE);
                return;
            case 1:
                int i2 = RatePromptDialog.$r8$clinit;
                Checks.checkNotNullParameter(this.this$0, "this$0");
                this.this$0.dismissWithResult(RateChoice.NEGATIVE);
                return;
            default:
                int i3 = RatePromptDialog.$r8$clinit;
                Checks.checkNotNullParameter(this.this$0, "this$0");
                this.this$0.dismissWithResult(RateChoice.LATER);
                return;
        }
    }
}
