/*
 * Click handler for a MaterialTimePicker whose mode selects the behavior: modes 0 and 1 pass the
 * clicked view to every listener in r0 or s0 and then call Z(false, false, false), while any other
 * mode toggles K0 and calls f0 with I0.
 */
package app.pelsaren;

import android.view.View;

import com.google.android.material.timepicker.MaterialTimePicker;

import java.util.Iterator;

public final class TimePickerClickListener implements View.OnClickListener {
    public final int mode;
    public final MaterialTimePicker picker;

    public TimePickerClickListener(MaterialTimePicker timePicker, int mode) {
        this.mode = mode;
        this.picker = timePicker;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                MaterialTimePicker materialTimePicker = this.picker;
                Iterator it = materialTimePicker.r0.iterator();
                while (it.hasNext()) {
                    ((View.OnClickListener) it.next()).onClick(view);
                }
                materialTimePicker.Z(false, false, false);
                return;
            case 1:
                MaterialTimePicker materialTimePicker2 = this.picker;
                Iterator it2 = materialTimePicker2.s0.iterator();
                while (it2.hasNext()) {
                    ((View.OnClickListener) it2.next()).onClick(view);
                }
                materialTimePicker2.Z(false, false, false);
                return;
            default:
                MaterialTimePicker materialTimePicker3 = this.picker;
                // Any K0 other than 0 becomes 0, so 1 goes to 0 and 0 goes to 1; f0 then runs with
                // the new value already in place.
                materialTimePicker3.K0 = materialTimePicker3.K0 == 0 ? 1 : 0;
                materialTimePicker3.f0(materialTimePicker3.I0);
                return;
        }
    }
}
