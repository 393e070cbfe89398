package app.pelsaren;

import android.view.View;
import android.widget.CheckBox;

/**
 * The order footer's submit button (WardrobeFooterBuilder): while enabled, a ticked agreement box
 * submits, an unticked one shows the agreement prompt instead.
 */
public final class SubmitClickListener implements View.OnClickListener {
    public final boolean enabled;
    public final CheckBox agreementBox;
    public final Finishable submit;
    public final Finishable agreementPrompt;

    public SubmitClickListener(boolean enabled, CheckBox agreementBox, Finishable submit, Finishable agreementPrompt) {
        this.enabled = enabled;
        this.agreementBox = agreementBox;
        this.submit = submit;
        this.agreementPrompt = agreementPrompt;
    }

    @Override
    public void onClick(View view) {
        if (!this.enabled) {
            return;
        }
        if (this.agreementBox.isChecked()) {
            this.submit.invoke();
        } else {
            this.agreementPrompt.invoke();
        }
    }
}
