package app.pelsaren;

import android.view.View;

/**
 * A click listener that runs the given action. kind numbers the merged lambda it stands for; all
 * kinds do the same.
 */
public final class ClickHandler3 implements View.OnClickListener {
    public final int kind;
    public final Finishable action;

    public ClickHandler3(int kind, Finishable action) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        this.action.invoke();
    }
}
