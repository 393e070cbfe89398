/*
 * Runnable that dispatches on kind. Kind 0 treats target as a MaterialTimePicker and calls d() on
 * its z0 when that is a timepicker g. Any other kind casts target to cx1 and calls n(), so a
 * mismatched target throws ClassCastException.
 */
package app.pelsaren;

import com.google.android.material.timepicker.MaterialTimePicker;

public final class TaskRunnable5 implements Runnable {

    public final int kind;

    public final Object target;

    public TaskRunnable5(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                wm2 current = ((MaterialTimePicker) target).z0;
                if (current instanceof com.google.android.material.timepicker.g) {
                    ((com.google.android.material.timepicker.g) current).d();
                }
                break;
            default:
                ((cx1) target).n();
                break;
        }
    }
}
