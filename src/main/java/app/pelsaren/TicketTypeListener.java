package app.pelsaren;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.lorlenix.pelsaren.R;
import com.lorlenix.pelsaren.ui.feedback.SupportTicketActivity;

/** Ticket type buttons of SupportTicketActivity: the checked button sets ticketType and the page. */
public final class TicketTypeListener implements MaterialButtonToggleGroup.OnButtonCheckedListener {
    public final SupportTicketActivity activity;

    public TicketTypeListener(SupportTicketActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
        // Unchecking fires too; only the newly checked button counts.
        if (!isChecked) {
            return;
        }
        if (checkedId == R.id.btnTypeReport) {
            activity.ticketType = "report";
        } else if (checkedId == R.id.btnTypeAppeal) {
            activity.ticketType = "appeal";
        } else if (checkedId == R.id.btnTypeComplaint) {
            activity.ticketType = "complaint";
        } else {
            return;
        }
        activity.updateTypeUi();
    }
}
