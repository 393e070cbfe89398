package app.pelsaren;

import android.widget.CompoundButton;

/**
 * Hands a check box's new checked state on to a one-argument callback (kind 4: the order footer's
 * agreement box).
 */
public final class CheckedChangeRelay implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final SingleArgCallback callback;

    public CheckedChangeRelay(int kind, SingleArgCallback callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        this.callback.invoke(Boolean.valueOf(isChecked));
    }
}
