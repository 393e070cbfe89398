package app.pelsaren;

import android.view.View;

/**
 * A no-argument action (a button tap, a deferred step). run, trigger and onClick all run it.
 */
public interface ButtonClickHandler extends Finishable {
    default void run() {
        invoke();
    }

    default void trigger() {
        invoke();
    }

    default void onClick(View view) {
        invoke();
    }
}
