/*
 * A Runnable that performs one of a few view actions selected by kind, so one class can be queued
 * for different purposes. The view and the kind are fixed when it is constructed and are read only
 * when run executes.
 */
package app.pelsaren;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class DeferredViewAction implements Runnable {
    // 0: show the keyboard, 10: scale the view back to full size, otherwise clear the sheet's background
    public final int kind;
    public final View view;

    public DeferredViewAction(View sheet, int kind) {
        this.kind = kind;
        this.view = sheet;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((InputMethodManager) this.view.getContext().getSystemService("input_method")).showSoftInput(this.view, 0);
                return;
            // Kinds 1 through 9 and the default all do the same thing: background color 0 makes
            // the view's background transparent.
            case 1:
                this.view.setBackgroundColor(0);
                return;
            case 2:
                this.view.setBackgroundColor(0);
                return;
            case 3:
                this.view.setBackgroundColor(0);
                return;
            case 4:
                this.view.setBackgroundColor(0);
                return;
            case 5:
                this.view.setBackgroundColor(0);
                return;
            case 6:
                this.view.setBackgroundColor(0);
                return;
            case 7:
                this.view.setBackgroundColor(0);
                return;
            case 8:
                this.view.setBackgroundColor(0);
                return;
            case 9:
                this.view.setBackgroundColor(0);
                return;
            case 10:
                // Animates the scale back to 1 on both axes over 180 ms, starting from whatever
                // scale the view has when this runs.
                this.view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(180L).start();
                return;
            default:
                this.view.setBackgroundColor(0);
                return;
        }
    }
}
