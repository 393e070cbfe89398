package app.pelsaren;

import android.view.View;

/**
 * Passes a click on to another view (kind 6: a row's label toggles the row's switch).
 */
public final class ForwardingClickListener implements View.OnClickListener {
    public final int kind;
    public final View target;

    public ForwardingClickListener(int kind, View target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        this.target.performClick();
    }
}
