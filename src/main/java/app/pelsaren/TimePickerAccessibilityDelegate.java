/*
 * Accessibility delegate for material time picker entries. After the base delegate fills the node,
 * kind 0 passes an hour description to info.j and any other kind a minute description, both
 * formatted from the presenter's time model.
 */
package app.pelsaren;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.lorlenix.pelsaren.R;

public final class TimePickerAccessibilityDelegate extends lu {
    public final int kind;
    public final com.google.android.material.timepicker.d presenter;

    public TimePickerAccessibilityDelegate(com.google.android.material.timepicker.d presenter, Context context, int i, int i2) {
        super(context, i);
        this.kind = i2;
        this.presenter = presenter;
    }

    @Override
    public final void d(View host, j1 info) {
        int i = this.kind;
        com.google.android.material.timepicker.d presenter = this.presenter;
        switch (i) {
            case 0:
                super.d(host, info);
                Resources resources = host.getResources();
                um2 timeModel = presenter.b;
                // The 24-hour suffix string is chosen when the time model's c field is 1, and the
                // plain hour suffix otherwise. Either one is filled with timeModel.b() as text.
                info.j(resources.getString(timeModel.c == 1 ? R.string.material_hour_24h_suffix : R.string.material_hour_suffix, String.valueOf(timeModel.b())));
                break;
            default:
                super.d(host, info);
                // The minute suffix string is filled with the time model's e field as text.
                info.j(host.getResources().getString(R.string.material_minute_suffix, String.valueOf(presenter.b.e)));
                break;
        }
    }
}
