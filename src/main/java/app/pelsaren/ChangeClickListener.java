/*
 * A click listener that passes its integer to a callback only when that integer differs from the
 * current one.
 */
package app.pelsaren;

import android.view.View;

public final class ChangeClickListener implements View.OnClickListener {
    public final int value;
    public final int current;
    public final SingleArgCallback changed;

    public ChangeClickListener(int value, int current, SingleArgCallback changed) {
        this.value = value;
        this.current = current;
        this.changed = changed;
    }

    @Override
    public final void onClick(View view) {
        SingleArgCallback changed = this.changed;
        Intrinsics.checkNotNullParameter(changed, "$changed");
        int value = this.value;
        // Clicking the option that is already current does nothing. For example, value 2 with
        // current 2 skips the callback, while value 3 with current 2 invokes it with 3.
        if (value != this.current) {
            changed.invoke(Integer.valueOf(value));
        }
    }

}
