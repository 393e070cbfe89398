/*
 * Click handler that, while enabled, runs one of two actions depending on whether the consent
 * checkbox is ticked; while disabled, a click does nothing.
 */
package app.pelsaren;

import android.view.View;
import android.widget.CheckBox;

public final class ConsentClickListener implements View.OnClickListener {
    public final boolean enabled;
    public final CheckBox checkbox;
    public final Finishable onAccepted;
    public final Finishable onMissingConsent;

    /**
     * Both actions are WardrobeOrdersClickAction objects stored as Finishable, so that type must
     * implement Finishable.
     */
    public ConsentClickListener(boolean enabled, CheckBox checkbox, WardrobeOrdersClickAction onAccepted, WardrobeOrdersClickAction onMissingConsent) {
        this.enabled = enabled;
        this.checkbox = checkbox;
        this.onAccepted = onAccepted;
        this.onMissingConsent = onMissingConsent;
    }

    @Override
    public final void onClick(View view) {
        CheckBox checkbox = this.checkbox;
        Finishable onAccepted = this.onAccepted;
        Finishable onMissingConsent = this.onMissingConsent;
        if (this.enabled) {
            // The checkbox is read at each click, not at construction, so toggling it later
            // changes which action runs.
            if (checkbox.isChecked()) {
                onAccepted.invoke();
            } else {
                onMissingConsent.invoke();
            }
        }
    }
}
