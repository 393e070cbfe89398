package app.pelsaren;

import android.app.Activity;

/** Holds the activity that a dialog's confirm button finishes (DialogClickListener kind 0). */
public final class yo {
    public final Activity a;

    public yo(Activity activity) {
        this.a = activity;
    }
}
